package app.data.history;

import app.serial.RecordSerializer;

public final class StoredWaterEntryCompanion {
    /**
     * Always returns the same shared serializer instance.
     */
    public final RecordSerializer serializer() {
        return StoredWaterEntrySerializer.INSTANCE;
    }
}
