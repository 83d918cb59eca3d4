package app.browse

import androidx.compose.runtime.MutableState
import app.sync.HealthViewModel
import app.trends.TrendPeriod
import app.trends.TrendsPage

/** Clears the loaded trends page, then loads it again for the current period. */
class LoadStateCoroutine(private val repository: HealthViewModel, private val resultState: MutableState<TrendsPage?>, private val queryState: MutableState<TrendPeriod>) {
  suspend operator fun invoke() {
    // Clearing first means the previous period's page is never shown during the load; if
    // loadTrends throws, the state stays null.
    this.resultState.value = null
    this.resultState.value = this.repository.loadTrends(this.queryState.value)
  }
}
