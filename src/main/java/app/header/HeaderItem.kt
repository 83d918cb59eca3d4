package app.header

import androidx.compose.runtime.Composer
import app.health.ui.DetailHeader
import runtime.ComposeBridge
import theme.AppColors

/** The head item of a detail list: back, then the screen's title (kind 1: Activity, over the steps colour). */
class HeaderItem(
    private val onBack: () -> Unit,
    private val colors: AppColors,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        ComposeBridge.call(composer as Composer) {
            DetailHeader(onClick = onBack, eyebrow = "Steps", title = "Activity", accent = colors.steps) {}
        }
        return Unit
    }
}
