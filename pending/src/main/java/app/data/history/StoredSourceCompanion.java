package app.data.history;

import app.serial.RecordSerializer;

public final class StoredSourceCompanion {
    public final RecordSerializer serializer() {
        // Always returns the same shared serializer instance.
        return StoredSourceSerializer.INSTANCE;
    }
}
