package app.sleep.ui

import androidx.compose.runtime.Composable
import app.data.history.MonthRow
import app.data.history.YearSummary
import theme.AppColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The body of [MonthSummaryCard]: the year's month grid, summary and unlock row, i.e.
 * [YearInReviewCard] with MonthSummaryCard's argument order (its onMonthClick opens a tapped day,
 * its onDayClick says which days may be opened).
 */
@Composable
fun MonthSummaryCardContent(
    colors: AppColors,
    months: List<MonthRow>,
    summary: YearSummary,
    unlocked: Boolean,
    monthFormatter: DateTimeFormatter,
    onDayClick: ((LocalDate) -> Unit)?,
    dateFormatter: DateTimeFormatter,
    dayEntryFilter: (LocalDate) -> Boolean,
    metLabel: String,
    onUnlock: () -> Unit,
) = YearInReviewCard(
    colors, months, summary, metLabel, unlocked, monthFormatter, dateFormatter, onUnlock, onDayClick, dayEntryFilter,
)
