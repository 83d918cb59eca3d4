package app.health.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.StepButton
import app.ui.theme.Spacing
import theme.AppColors
import theme.AppTypography

/** Top bar of the readings close-up (kind 2): Back, which runs [onBack], and the title. */
class TopBarItem(private val onBack: () -> Unit, private val colors: AppColors, private val kind: Int) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content() }

    @Composable
    private fun Content() {
        Row(Modifier.fillMaxWidth().padding(horizontal = Spacing.sm), verticalAlignment = Alignment.CenterVertically) {
            StepButton(label = "Back", pointsBack = true, enabled = true, onClick = onBack)
            Text("Readings close-up", color = colors.textPrimary, style = AppTypography.title)
        }
    }
}
