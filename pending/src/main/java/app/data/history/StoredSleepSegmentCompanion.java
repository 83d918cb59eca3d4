package app.data.history;

import app.serial.RecordSerializer;

public final class StoredSleepSegmentCompanion {
    public final RecordSerializer serializer() {
        // Always returns the same shared serializer instance.
        return StoredSleepSegmentSerializer.instance;
    }
}
