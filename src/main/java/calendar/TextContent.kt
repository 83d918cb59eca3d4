package calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import theme.AppColors

/**
 * A text slot in compiled form (invoked with the composer and the changed flags), e.g. the suffix
 * of a number field in ComposableContent. The tree builds it only with kind 2: [text] in the
 * secondary text colour.
 */
class TextContent(val kind: Int, val text: String, val colors: AppColors) : (Any?, Any?) -> Unit {
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeBridge.call(composer) { Text(text, color = colors.secondaryText) }
    }
}
