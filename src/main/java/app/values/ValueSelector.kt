package app.values

import app.data.history.HistorySnapshot

/**
 * The value a history row gives the usual-steps band (FlowCollector.loadRows): its steps. [kind]
 * is the branch of the merged lambda class; the app builds only kind 6.
 */
class ValueSelector(private val kind: Int) : (HistorySnapshot) -> Int? {
    override fun invoke(row: HistorySnapshot): Int? = row.steps
}
