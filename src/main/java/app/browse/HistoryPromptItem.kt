package app.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.sync.HealthViewModel

/**
 * The dashboard's past-data prompt: the compact prompt row of ActionButtonItem (variant 1: asks
 * for the history read permission, or "not now").
 */
@Composable
internal fun LazyItemScope.HistoryPromptItem(viewModel: HealthViewModel, onRequest: (Any?) -> Unit) {
    ActionButtonItem(viewModel, onRequest, 1).invoke(this)
}
