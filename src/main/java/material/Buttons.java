/*
 * Lets Java code draw a material3 text button, taking the click action, colours, shape, elevation
 * and content from the caller and passing its changed and default masks straight through.
 */
package material;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class Buttons {
    private Buttons() {
    }

    // Reaches material3 TextButton; border, contentPadding and interactionSource (dropped by R8) are
    // defaulted by the caller's mask.
    @SuppressWarnings("unchecked")
    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, ButtonElevation elevation, Function3 content, Composer composer,
            int changed, int defaultMask) {
        // The three nulls sit between elevation and content, in the border, contentPadding and
        // interactionSource slots.
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content,
                composer, changed, defaultMask);
    }
}
