package app.browse

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.diagnostics.WeightLoadState
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import app.ui.ViewModelAction
import app.util.AppUtils
import theme.AppColors
import app.ui.theme.Spacing

/**
 * kind picks the metric: 0 is Steps, 1 is Heart rate, and any other value is Sleep. The branches
 * differ only in label, color, keys and the codes passed to ViewModelAction and
 * RequestTypeCallback.
 */
internal class MetricCardBuilder(val metric: WeightLoadState, val colors: AppColors, val viewModel: HealthViewModel, val onClick: Function1<*, *>, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(stepsState: Any?, innerPadding: Any?, COMPOSABLE: Any?): Any? {
        when (kind) {
            0 -> {
                val c: Composer = innerPadding as Composer
                val i: Int = (COMPOSABLE as Number).toInt()
                // When the changed flags masked with 0x11 equal 16 and c.skipping is true, the branch
                // returns without building the prompt.
                if (i and 0x11 == 16 && c.skipping) {
                    c.skipToGroupEnd()
                    return Unit
                }
                val colors: AppColors = colors
                val padding = Modifier.padding(horizontal = Spacing.horizontalPadding, vertical = Spacing.verticalPadding)
                c.startReplaceGroup(-888080115)
                val viewModelChanged = c.changedInstance(viewModel)
                var retry: Any? = c.rememberedValue()
                // The retry callback is rebuilt only when the viewModel check is true or the
                // stored value equals Composer.Empty. Otherwise the same instance is reused, so the
                // prompt keeps a stable callback.
                if (viewModelChanged || retry == Composer.Empty) {
                    retry = ViewModelAction(viewModel, 4)
                    c.updateRememberedValue(retry)
                }
                val onRetry = retry as () -> Unit
                c.endReplaceGroup()
                c.startReplaceGroup(-888078310)
                val clickChanged = c.changed(onClick)
                var open: Any? = c.rememberedValue()
                // The open callback follows the same rule, keyed on onClick.
                if (clickChanged || open == Composer.Empty) {
                    open = RequestTypeCallback(onClick, 3)
                    c.updateRememberedValue(open)
                }
                val onOpen = open as () -> Unit
                c.endReplaceGroup()
                // The prompt always uses the shared horizontal and vertical spacing, whatever the
                // kind.
                AppUtils.PermissionPrompt(metric, "Steps", colors.steps, padding, onRetry, onOpen, c, 48)
            }
            1 -> {
                val c: Composer = innerPadding as Composer
                val i: Int = (COMPOSABLE as Number).toInt()
                if (i and 0x11 == 16 && c.skipping) {
                    c.skipToGroupEnd()
                    return Unit
                }
                val colors: AppColors = colors
                val padding = Modifier.padding(horizontal = Spacing.horizontalPadding, vertical = Spacing.verticalPadding)
                c.startReplaceGroup(-120525174)
                val viewModelChanged = c.changedInstance(viewModel)
                var retry: Any? = c.rememberedValue()
                if (viewModelChanged || retry == Composer.Empty) {
                    retry = ViewModelAction(viewModel, 9)
                    c.updateRememberedValue(retry)
                }
                val onRetry = retry as () -> Unit
                c.endReplaceGroup()
                c.startReplaceGroup(-120523364)
                val clickChanged = c.changed(onClick)
                var open: Any? = c.rememberedValue()
                if (clickChanged || open == Composer.Empty) {
                    open = RequestTypeCallback(onClick, 24)
                    c.updateRememberedValue(open)
                }
                val onOpen = open as () -> Unit
                c.endReplaceGroup()
                AppUtils.PermissionPrompt(metric, "Heart rate", colors.heartRate, padding, onRetry, onOpen, c, 48)
            }
            else -> {
                val c: Composer = innerPadding as Composer
                val i: Int = (COMPOSABLE as Number).toInt()
                if (i and 0x11 == 16 && c.skipping) {
                    c.skipToGroupEnd()
                    return Unit
                }
                val colors: AppColors = colors
                val padding = Modifier.padding(horizontal = Spacing.horizontalPadding, vertical = Spacing.verticalPadding)
                c.startReplaceGroup(1223622939)
                val viewModelChanged = c.changedInstance(viewModel)
                var retry: Any? = c.rememberedValue()
                if (viewModelChanged || retry == Composer.Empty) {
                    retry = ViewModelAction(viewModel, 11)
                    c.updateRememberedValue(retry)
                }
                val onRetry = retry as () -> Unit
                c.endReplaceGroup()
                c.startReplaceGroup(1223624744)
                val clickChanged = c.changed(onClick)
                var open: Any? = c.rememberedValue()
                if (clickChanged || open == Composer.Empty) {
                    open = RequestTypeCallback(onClick, 28)
                    c.updateRememberedValue(open)
                }
                val onOpen = open as () -> Unit
                c.endReplaceGroup()
                AppUtils.PermissionPrompt(metric, "Sleep", colors.sleep, padding, onRetry, onOpen, c, 48)
            }
        }
        return Unit
    }
}
