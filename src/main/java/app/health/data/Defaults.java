/*
 * Exposes one shared instance through INSTANCE and declares no other members.
 */
package app.health.data;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
