package app.data.history;

import app.serial.RecordSerializer;

public final class StoredSleepHrSampleCompanion {
    public final RecordSerializer serializer() {
        // Always returns the same shared serializer instance.
        return StoredSleepHrSampleSerializer.instance;
    }
}
