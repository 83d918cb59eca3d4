package app.data.history;

import app.serial.RecordSerializer;

public final class StoredSourceCandidateCompanion {
    public final RecordSerializer serializer() {
        // Always returns the same shared serializer instance.
        return StoredSourceCandidateSerializer.INSTANCE;
    }
}
