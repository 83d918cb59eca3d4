package runtime;

import androidx.compose.runtime.Composer;

// Composer.Empty, the value of a slot nothing was remembered in, as Java files name it.
public final class ComposerCompanion {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private ComposerCompanion() {
    }
}
