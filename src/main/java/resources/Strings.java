/*
 * Reads a string resource by id in the current composition for Java code, passing 0 as the changed
 * mask.
 */
package resources;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class Strings {
    private Strings() {
    }

    // Reaches stringResource(id) with $changed 0.
    public static String get(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
