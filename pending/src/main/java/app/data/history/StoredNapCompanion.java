package app.data.history;

import app.serial.RecordSerializer;

public final class StoredNapCompanion {
    public final RecordSerializer serializer() {
        return StoredNapSerializer.INSTANCE;
    }
}
