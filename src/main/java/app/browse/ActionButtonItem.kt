/*
 * Renders one lazy-list item as a pair of action buttons, picking between two row layouts by
 * variant and building the click handlers from the view model and the pick callback.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.ViewModelAction
import app.browse.BasalPromptRow as ActionRow
import app.browse.HistoryPromptRow as CompactActionRow
import app.sync.HealthViewModel

class ActionButtonItem(
    val repository: HealthViewModel,
    val onPick: (Any?) -> Unit,
    val variant: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Only variant 0 gets the full row; every other value falls to the compact row, whose
        // handlers use codes 1 and 8.
        when (variant) {
            0 -> {
                val onPickClick = remember(repository, onPick) { PickerAction(repository, onPick, 0) }
                val onSecondaryClick = remember(repository) { ViewModelAction(repository, 7) }
                ActionRow(onPickClick, onSecondaryClick, null)
            }
            else -> {
                val onPickClick = remember(repository, onPick) { PickerAction(repository, onPick, 1) }
                val onSecondaryClick = remember(repository) { ViewModelAction(repository, 8) }
                CompactActionRow(onPickClick, onSecondaryClick, null)
            }
        }
    }
}
