/*
 * Returns the shared StoredBpReadingSerializer instance as the j3.a_2 serializer.
 */
package app.health.data;

public final class CarryTailCompanion {
    public final j3.a_2 serializer() {
        return StoredBpReadingSerializer.INSTANCE;
    }
}
