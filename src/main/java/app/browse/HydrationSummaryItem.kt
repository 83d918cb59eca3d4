/*
 * Composes the hydration entry of a daily summary: a LoadedState for hydration gives the hydration
 * card, and any other state gives a status card with its status text, source text, permission
 * action and dismiss action. Every callback handed to a card is kept in a composer slot and
 * rebuilt only when the input it wraps reports a change, so recompositions reuse the same
 * instance. Each startReplaceGroup is matched by an endReplaceGroup inside the same branch, which
 * keeps the slot positions aligned between passes.
 */
package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.diagnostics.LoadedState
import app.diagnostics.PermissionDeniedState
import app.health.data.MetricType
import app.health.ui.HealthComposables
import app.browse.TodayCards as HealthScreens
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import app.ui.ToggleResetAction
import health.DailyData
import theme.AppColors

internal class HydrationSummaryItem(val healthData: DailyData, val themeState: MutableState<*>, val onLogClick: Function1<*, *>, val colors: AppColors, val viewModel: HealthViewModel, val onOpenDetails: Function1<*, *>, val isAvailable: Boolean, val dataSources: Map<*, *>) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // The mask keeps bits 0x10 and 0x01, so the result is 16 only when 0x10 is set and 0x01 is
        // clear: 0x12 gives 16 and skips if the composer allows, while 0x11 gives 17 and composes
        // again.
        if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // The branch taken here decides which set of groups is written, so a change in load state
        // swaps the whole card and its remembered callbacks.
        if (TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION) is LoadedState) {
            composer.startReplaceGroup(-2013089817)
            val empty = Composer.Empty
            composer.startReplaceGroup(212159558)
            val stateChanged = composer.changed(themeState)
            var toggle: Any? = composer.rememberedValue()
            // A slot still holding Composer.Empty means first composition, so the action is
            // created; after that it is replaced only when themeState changes.
            if (stateChanged || toggle == empty) {
                toggle = ToggleResetAction(themeState, 25)
                composer.updateRememberedValue(toggle)
            }
            val onToggle = toggle as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(212161450)
            val logChanged = composer.changed(onLogClick)
            var log: Any? = composer.rememberedValue()
            if (logChanged || log == empty) {
                log = RequestTypeCallback(onLogClick, 21)
                composer.updateRememberedValue(log)
            }
            val onLog = log as () -> Unit
            composer.endReplaceGroup()
            HealthScreens.HydrationCard(healthData, null, onToggle, onLog, composer, 8)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-2012832796)
            val ingestedColor = colors.hydration
            // Each derived value calls loadState again with the same arguments, and
            // hydrationPermissionCheck keeps one result for permissionAction.
            val hydrationPermDenied = TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION) is PermissionDeniedState
            // The text passed with the load state is the fallback used for hydration.
            val hydrationTail: String = TimeUtils.statusText(TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION), "Nothing logged yet")
            val hydrationReportedBy: String? = TimeUtils.sourceText(TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION))
            val hydrationPermissionCheck = TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION)
            composer.startReplaceGroup(212180758)
            // changedInstance compares the view model by identity, while changed, used for the
            // lambdas, compares by equality.
            val viewModelChanged = composer.changedInstance(viewModel)
            var retry: Any? = composer.rememberedValue()
            // empty is only used in the conditions below, so reading it after rememberedValue() changes nothing.
            val empty = Composer.Empty
            // empty is read after rememberedValue here, but this still happens before the
            // comparison, so the check works as in the other groups.
            if (viewModelChanged || retry == empty) {
                retry = RetryAction(viewModel, 4)
                composer.updateRememberedValue(retry)
            }
            val onRetry = retry as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(212181075)
            val detailsChanged = composer.changed(onOpenDetails)
            var details: Any? = composer.rememberedValue()
            if (detailsChanged || details == empty) {
                details = RequestTypeCallback(onOpenDetails, 22)
                composer.updateRememberedValue(details)
            }
            val onDetails = details as () -> Unit
            composer.endReplaceGroup()
            // Both wrapped callbacks are remembered before this call, so their groups are written
            // on every pass whichever one the permission action ends up using.
            val onPermissionAction = TimeUtils.permissionAction(hydrationPermissionCheck, onRetry, onDetails)
            composer.startReplaceGroup(212186698)
            val logChanged = composer.changed(onLogClick)
            var dismiss: Any? = composer.rememberedValue()
            // This wraps onLogClick a second time with a different tag. It lives in its own group
            // apart from the loaded branch's wrapper, so switching branches never reuses the other
            // one.
            if (logChanged || dismiss == empty) {
                dismiss = RequestTypeCallback(onLogClick, 23)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as () -> Unit
            composer.endReplaceGroup()
            HealthComposables.MetricStatusCard(
                "Hydration",
                2131165279,
                ingestedColor,
                null,
                hydrationPermDenied,
                hydrationTail,
                hydrationReportedBy,
                onPermissionAction,
                false,
                onDismiss,
                composer,
                6,
                264
            )
            // Closes the outer group this branch opened, balancing it before the shared return.
            composer.endReplaceGroup()
        }
        return Unit
    }
}
