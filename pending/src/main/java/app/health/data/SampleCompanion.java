/*
 * Returns the shared BpLedgerFileSerializer instance as the j3.a_2 serializer.
 */
package app.health.data;

public final class SampleCompanion {
    public final j3.a_2 serializer() {
        return BpLedgerFileSerializer.INSTANCE;
    }
}
