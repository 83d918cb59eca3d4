/*
 * Renders a permission prompt for one metric chosen by kind: 0 gives steps, 1 gives heart rate and
 * any other value gives sleep. The second argument is cast to the composer type and the third to
 * the change flags, while the first is never read. Every branch follows the same path: optionally
 * skip, remember a retry action built from the view model, remember an open action wrapping
 * onClick, then pass both with the metric's load state, label, colour and shared padding to
 * AppUtils.PermissionPrompt. The branches differ only in group keys, action tags, label and
 * colour, so a new metric means another branch with its own distinct keys.
 */
package app.browse

import app.diagnostics.WeightLoadState
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import app.ui.ViewModelAction
import app.util.AppUtils
import theme.AppColors
import theme.Spacing
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

internal class MetricCardBuilder(val metric: WeightLoadState, val colors: AppColors, val viewModel: HealthViewModel, val onClick: Q2.c_2, val kind: Int) : Q2.f_2 {
    override fun invoke(stepsState: Any?, innerPadding: Any?, COMPOSABLE: Any?): Any? {
        when (kind) {
            0 -> {
                val c: R.p_2 = innerPadding as R.p_2
                val i: Int = (COMPOSABLE as Number).toInt()
                // Masking with 0x11 gives 16 only when bit 0x10 is set and 0x01 is clear; combined
                // with the c.x() check, the branch returns at once after skipToGroupEnd.
                if (i and 0x11 == 16 && c.x()) {
                    c.skipToGroupEnd()
                    return Unit
                }
                // Every kind uses the same Spacing values, so padding changes apply to all three
                // prompts.
                val padding = Modifier.padding(Spacing.horizontalPadding, Spacing.verticalPadding)
                c.startReplaceGroup(-888080115)
                val viewModelChanged = c.h(viewModel)
                var retry: Any? = c.rememberedValue()
                // The retry action is created when the viewModel check reports a change or the
                // slot still holds R.l_2.a, and otherwise the stored one is reused.
                if (viewModelChanged || retry == R.l_2.a) {
                    retry = ViewModelAction(viewModel, 4)
                    c.b0(retry)
                }
                val onRetry = retry as Q2.a_2
                c.p(false)
                c.startReplaceGroup(-888078310)
                val clickChanged = c.f(onClick)
                var open: Any? = c.rememberedValue()
                // The open action is rebuilt only when onClick changes, keeping the same instance
                // across unrelated recompositions.
                if (clickChanged || open == R.l_2.a) {
                    open = RequestTypeCallback(onClick, 3)
                    c.b0(open)
                }
                val onOpen = open as Q2.a_2
                c.p(false)
                AppUtils.PermissionPrompt(metric, "Steps", colors.steps, padding, onRetry, onOpen, c, 48)
            }
            // Heart rate uses its own group keys and tags so its slots never mix with those of the
            // steps branch.
            1 -> {
                val c: R.p_2 = innerPadding as R.p_2
                val i: Int = (COMPOSABLE as Number).toInt()
                if (i and 0x11 == 16 && c.x()) {
                    c.skipToGroupEnd()
                    return Unit
                }
                val padding = Modifier.padding(Spacing.horizontalPadding, Spacing.verticalPadding)
                c.startReplaceGroup(-120525174)
                val viewModelChanged = c.h(viewModel)
                var retry: Any? = c.rememberedValue()
                if (viewModelChanged || retry == R.l_2.a) {
                    retry = ViewModelAction(viewModel, 9)
                    c.b0(retry)
                }
                val onRetry = retry as Q2.a_2
                c.p(false)
                c.startReplaceGroup(-120523364)
                val clickChanged = c.f(onClick)
                var open: Any? = c.rememberedValue()
                if (clickChanged || open == R.l_2.a) {
                    open = RequestTypeCallback(onClick, 24)
                    c.b0(open)
                }
                val onOpen = open as Q2.a_2
                c.p(false)
                AppUtils.PermissionPrompt(metric, "Heart rate", colors.heartRate, padding, onRetry, onOpen, c, 48)
            }
            else -> {
                val c: R.p_2 = innerPadding as R.p_2
                val i: Int = (COMPOSABLE as Number).toInt()
                if (i and 0x11 == 16 && c.x()) {
                    c.skipToGroupEnd()
                    return Unit
                }
                val padding = Modifier.padding(Spacing.horizontalPadding, Spacing.verticalPadding)
                c.startReplaceGroup(1223622939)
                val viewModelChanged = c.h(viewModel)
                var retry: Any? = c.rememberedValue()
                if (viewModelChanged || retry == R.l_2.a) {
                    retry = ViewModelAction(viewModel, 11)
                    c.b0(retry)
                }
                val onRetry = retry as Q2.a_2
                c.p(false)
                c.startReplaceGroup(1223624744)
                val clickChanged = c.f(onClick)
                var open: Any? = c.rememberedValue()
                if (clickChanged || open == R.l_2.a) {
                    open = RequestTypeCallback(onClick, 28)
                    c.b0(open)
                }
                val onOpen = open as Q2.a_2
                c.p(false)
                AppUtils.PermissionPrompt(metric, "Sleep", colors.sleep, padding, onRetry, onOpen, c, 48)
            }
        }
        // All branches that did not skip reach this shared return.
        return Unit
    }
}
