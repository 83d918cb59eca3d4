/*
 * Hands out the shared kotlinx.serialization serializer for sleep heart-rate samples.
 */
package app.data.history;

import kotlinx.serialization.KSerializer;

public final class StoredSleepHrSampleCompanion {
    public final KSerializer<StoredSleepHrSample> serializer() {
        return StoredSleepHrSampleSerializer.INSTANCE;
    }
}
