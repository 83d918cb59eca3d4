package app.data.history;

import app.serial.RecordSerializer;

public final class StoredHrPointCompanion {
    /**
     * Always returns the same shared serializer instance.
     */
    public final RecordSerializer serializer() {
        return StoredHrPointSerializer.INSTANCE;
    }
}
