/*
 * Composes the sleep entry of a daily summary. A LoadedState for sleep combined with any recorded
 * sleep shows the day summary card, and everything else shows a status card whose fallback text
 * depends on whether a sync is pending. Callbacks handed to either card are kept in composer
 * slots, rebuilt only when the input they wrap changes, and each is remembered inside its own
 * group. Every group opened in a branch is closed inside that branch before the shared return.
 */
package app.browse

import androidx.compose.runtime.Composer
import app.diagnostics.LoadedState
import app.diagnostics.PermissionDeniedState
import app.health.data.MetricType
import app.health.ui.HealthComposables
import app.browse.TodayCards as HealthScreens
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import health.DailyData
import theme.AppColors

internal class SleepSummaryItem(val healthData: DailyData, val onClick: Function1<*, *>, val colors: AppColors, val syncPending: Boolean, val viewModel: HealthViewModel, val onOpenDetails: Function1<*, *>, val isAvailable: Boolean, val dataSources: Map<*, *>) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // 0x12 masks to 16 and can skip, while 0x11 masks to 17 and always composes.
        if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Any one signal is enough: a positive total, stage data, or at least one nap. For
        // example, 0 total minutes with a single nap still counts as sleep.
        val hasSleep = healthData.sleep.totalMinutes > 0 || healthData.sleep.hasStageData() || healthData.sleep.naps.isNotEmpty()

        // A loaded state with no sleep data drops into the status card, which then shows the
        // fallback message.
        if (TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP) is LoadedState && hasSleep) {
            composer.startReplaceGroup(-2014624100)
            composer.startReplaceGroup(212108198)
            val clickChanged = composer.changed(onClick)
            var open: Any? = composer.rememberedValue()
            if (clickChanged || open == Composer.Empty) {
                open = RequestTypeCallback(onClick, 18)
                composer.updateRememberedValue(open)
            }
            val onOpen = open as () -> Unit
            composer.endReplaceGroup()
            HealthScreens.DaySummaryCard(healthData, null, onOpen, composer, 8)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-2014499387)
            val sleepColor = colors.sleep
            // loadState is called again for each derived value with the same arguments, and
            // sleepPermissionCheck holds the result given to permissionAction.
            val sleepPermDenied = TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP) is PermissionDeniedState
            // syncPending chooses the fallback: true tells the user the watch has not synced yet,
            // and false says nothing was recorded for the night.
            val sleepTail: String = TimeUtils.statusText(TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP), if (syncPending) "Last night's sleep shows up here once your watch syncs" else "No sleep was recorded for this night")
            val sleepReportedBy: String? = TimeUtils.sourceText(TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP))
            val sleepPermissionCheck = TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP)
            composer.startReplaceGroup(212138390)
            // The view model is compared by identity, while the function parameters below are
            // compared with changed.
            val viewModelChanged = composer.changedInstance(viewModel)
            var retry: Any? = composer.rememberedValue()
            // Rebuilt only when the viewModel check is true or nothing but Composer.Empty is stored;
            // otherwise the stored RetryAction is reused.
            if (viewModelChanged || retry == Composer.Empty) {
                retry = RetryAction(viewModel, 3)
                composer.updateRememberedValue(retry)
            }
            val onRetry = retry as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(212138703)
            val detailsChanged = composer.changed(onOpenDetails)
            var details: Any? = composer.rememberedValue()
            if (detailsChanged || details == Composer.Empty) {
                details = RequestTypeCallback(onOpenDetails, 19)
                composer.updateRememberedValue(details)
            }
            val onDetails = details as () -> Unit
            composer.endReplaceGroup()
            // Both callbacks are remembered before this call, so their groups exist on every pass
            // whichever one is used.
            val onPermissionAction = TimeUtils.permissionAction(sleepPermissionCheck, onRetry, onDetails)
            composer.startReplaceGroup(212143942)
            val clickChanged = composer.changed(onClick)
            var dismiss: Any? = composer.rememberedValue()
            // onClick gets a second wrapper with a different tag, stored in its own group apart
            // from the summary card's open action.
            if (clickChanged || dismiss == Composer.Empty) {
                dismiss = RequestTypeCallback(onClick, 20)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as () -> Unit
            composer.endReplaceGroup()
            HealthComposables.MetricStatusCard(
                "Sleep",
                2131165284,
                sleepColor,
                null,
                sleepPermDenied,
                sleepTail,
                sleepReportedBy,
                onPermissionAction,
                false,
                onDismiss,
                composer,
                6,
                264
            )
            // Closes the outer status-card group so both branches leave the composer balanced.
            composer.endReplaceGroup()
        }
        return Unit
    }
}
