package app.util

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.browse.actionCallback
import app.browse.actionLabel
import app.browse.statusText
import app.diagnostics.WeightLoadState
import app.health.ui.MetricStatusCard
import calendar.pager.PagerSpot
import runtime.ComposeBridge
import calendar.pager.Period2
import calendar.pager.RangeWindow
import paging.PagerRanges
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/** The pager window helpers under the names the page builders call them (see [PagerRanges]). */
object AppUtils {

    /** How many bars of [window] have begun by [today]: months of a year, else days. */
    fun getWindowLength(window: RangeWindow, today: LocalDate): Int {
        val end = minOf(window.end, today)
        if (end.isBefore(window.start)) return 0
        return if (window.period == Period2.YEAR) end.monthValue - window.start.monthValue + 1
        else ChronoUnit.DAYS.between(window.start, end).toInt() + 1
    }

    /** [PagerRanges.windowFor]. */
    fun createWindow(period: Period2, page: Int, today: LocalDate, locale: Locale): RangeWindow =
        PagerRanges.windowFor(period, page, today, locale)

    /** [PagerRanges.spotAt]. */
    fun windowAt(window: RangeWindow, index: Int, unit: Period2, today: LocalDate): PagerSpot? =
        PagerRanges.spotAt(window, index, unit, today)

    /**
     * A metric's status card in the compiled shape ([MetricStatusCard]): the status's message,
     * and its action (grant access when denied, retry after a failed read).
     */
    @Suppress("UNUSED_PARAMETER")
    fun PermissionPrompt(
        status: WeightLoadState,
        title: String,
        color: Color,
        modifier: Modifier,
        onRetry: () -> Any?,
        onOpen: () -> Any?,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        MetricStatusCard(
            title = title,
            iconRes = when (title) {
                "Heart rate" -> app.R.drawable.ic_heart
                "Sleep" -> app.R.drawable.ic_sleep
                else -> app.R.drawable.ic_widget_steps
            },
            color = color,
            modifier = modifier,
            isDenied = status == WeightLoadState.Denied,
            message = statusText(status, "No $title data"),
            actionLabel = actionLabel(status),
            onAction = actionCallback(status, onRetry, onOpen),
            onClick = { actionCallback(status, onRetry, onOpen)?.invoke() },
        )
    }

    /** [PagerRanges.isSelectable]. */
    fun isDateInRange(date: LocalDate, earliest: LocalDate?, today: LocalDate): Boolean =
        PagerRanges.isSelectable(date, earliest, today)
}
