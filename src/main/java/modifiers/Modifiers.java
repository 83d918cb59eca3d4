/*
 * Resolves a modifier chain against a composer for Java callers, replacing composed modifier
 * elements with the instances they build.
 */
package modifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class Modifiers {
    private Modifiers() {
    }

    // Reaches Composer.materializeModifier (not visible to Kotlin callers).
    public static Modifier resolve(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
