/*
 * Lets Java code show a material3 outlined text field for a String value. It takes the caller's
 * style, suffix, supporting text, keyboard options and actions, line limits, interaction source
 * and shape, and passes the changed and default masks through.
 */
package material;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFields {
    private TextFields() {
    }

    // Reaches material3 OutlinedTextField(String, ...); the slots R8 dropped are defaulted by the
    // caller's mask, and $changed2 (slots 20-22) was dropped as 0.
    @SuppressWarnings("unchecked")
    public static void outlinedTextField(String value, Function1 onValueChange, Modifier modifier,
            boolean enabled, TextStyle textStyle, Function2 suffix, Function2 supportingText,
            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine,
            int maxLines, int minLines, MutableInteractionSource interactionSource, Shape shape,
            Composer composer, int changed, int changed1, int defaultMask) {
        // The fixed arguments, in order, are: readOnly false; null label, placeholder, leading
        // icon, trailing icon and prefix; isError false; null visualTransformation; and null
        // colors just before the composer.
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, enabled, false, textStyle,
                null, null, null, null, null, suffix, supportingText, false, null, keyboardOptions,
                keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, null, composer,
                changed, changed1, 0, defaultMask);
    }
}
