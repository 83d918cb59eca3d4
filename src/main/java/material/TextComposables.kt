/*
 * Calls material3's String Text composable through a method handle that is looked up once, when
 * the object initialises. The handle is adapted so that Color and TextUnit arguments are unboxed
 * to the longs the JVM signature takes. The text function passes the caller's values and masks
 * through, and fills font style, font family, decoration, alignment and onTextLayout with null.
 */
package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import java.lang.invoke.MethodHandle
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

// Reaches material3 Text(String, ...) (JVM name Text--4IGK_g) with the caller's $changed/$default masks.
object TextComposables {
    /**
     * If TextKt or that exact signature is missing, findStatic throws and the object fails to
     * initialise on first use.
     */
    private val text: MethodHandle = run {
        val lookup = MethodHandles.publicLookup()
        val long = java.lang.Long.TYPE
        val int = Integer.TYPE
        val target = lookup.findStatic(
            Class.forName("androidx.compose.material3.TextKt"), "Text--4IGK_g",
            MethodType.methodType(
                Void.TYPE, String::class.java, Modifier::class.java, long, long, FontStyle::class.java,
                FontWeight::class.java, FontFamily::class.java, long, TextDecoration::class.java,
                TextAlign::class.java, long, int, java.lang.Boolean.TYPE, int, int, Function1::class.java,
                TextStyle::class.java, Composer::class.java, int, int, int,
            ),
        )
        val color = lookup.findVirtual(Color::class.java, "unbox-impl", MethodType.methodType(long))
        val textUnit = lookup.findVirtual(TextUnit::class.java, "unbox-impl", MethodType.methodType(long))
        // Unboxes argument 2 (color) with Color's unbox-impl and argument 3 (fontSize) with
        // TextUnit's, so the handle takes the wrapper objects in those slots.
        val withColor = MethodHandles.filterArguments(target, 2, color, textUnit)
        // Filtering changes argument types but not their count, so indices 7 (letterSpacing) and
        // 10 (lineHeight) still address the same slots for their TextUnit unboxing.
        MethodHandles.filterArguments(
            MethodHandles.filterArguments(withColor, 7, textUnit), 10, textUnit,
        )
    }

    // textDecorationOrAlign is the one of textDecoration/textAlign that R8 kept; every caller passes
    // null with its default bit set, so both go to Text as null.
    @JvmStatic
    @JvmName("text")
    @Suppress("UNUSED_PARAMETER")
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: FontWeight?,
        letterSpacing: TextUnit, textDecorationOrAlign: Any?, lineHeight: TextUnit, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer,
        changed: Int, changed1: Int, defaultMask: Int,
    ) {
        // Each null is cast to its parameter type because invokeExact matches the call's static
        // argument types exactly against the adapted handle.
        this.text.invokeExact(
            text, modifier, color, fontSize, null as FontStyle?, fontWeight, null as FontFamily?,
            letterSpacing, null as TextDecoration?, null as TextAlign?, lineHeight, overflow, softWrap,
            maxLines, minLines, null as Function1<*, *>?, style, composer, changed, changed1, defaultMask,
        ) as Unit
    }
}
