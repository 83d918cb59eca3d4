package app.data.history;

import app.serial.RecordSerializer;

public final class StoredWorkoutCompanion {
    /**
     * Always returns the same shared serializer instance.
     */
    public final RecordSerializer serializer() {
        return StoredWorkoutSerializer.INSTANCE;
    }
}
