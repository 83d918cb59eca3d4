package app.sleep3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.browse.BrowsedPage
import app.hydration.drawWorkoutList
import calendar.pager.Period2
import calendar.pager.RangeWindow
import runtime.ComposeBridge
import java.time.LocalDate
import java.util.Locale

/** The section under a browsed page's header: a day's workouts (nothing for longer periods). */
class SectionLambda(
    private val page: BrowsedPage,
    private val window: RangeWindow,
    @Suppress("unused") private val today: LocalDate,
    @Suppress("unused") private val locale: Locale,
    private val periodState: MutableState<*>,
    @Suppress("unused") private val expandedState: MutableState<*>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val day = page.day
        if (periodState.value == Period2.DAY && day != null) {
            ComposeBridge.call(composer as Composer) { drawWorkoutList(day.workouts, window.isCurrent, Modifier, false) }
        }
        return Unit
    }
}
