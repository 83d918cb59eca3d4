package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function3;

/**
 * The glass card (app.sleep.ui.GlassCard) for compiled-form Kotlin in this package, which passes the
 * Composer explicitly and so can only reach a composable through a Java class.
 */
public final class GlassCardKt {

    private GlassCardKt() {
    }

    public static void GlassCard(Modifier modifier, Shape shape, float contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        app.sleep.ui.GlassCardKt.GlassCard(modifier, shape, contentPadding, content, composer, changed, defaults);
    }
}
