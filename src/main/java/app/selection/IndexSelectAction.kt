package app.selection

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState

/** Stores the page a pager settled on in its index state. */
class IndexSelectAction(private val state: IntState, @Suppress("unused") private val kind: Int) : (Int) -> Unit {
    override fun invoke(page: Int) {
        (state as MutableIntState).intValue = page
    }
}
