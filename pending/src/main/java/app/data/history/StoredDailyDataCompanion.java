/*
 * Hands out the shared serializer instance for stored daily data records.
 */
package app.data.history;

import app.serial.RecordSerializer;

public final class StoredDailyDataCompanion {
    public final RecordSerializer serializer() {
        return StoredDailyDataSerializer.INSTANCE;
    }
}
