package app.data.history;

import app.serial.RecordSerializer;

public final class StoredWeightReadingCompanion {
    /**
     * Always returns the same shared serializer instance.
     */
    public final RecordSerializer serializer() {
        return StoredWeightReadingSerializer.INSTANCE;
    }
}
