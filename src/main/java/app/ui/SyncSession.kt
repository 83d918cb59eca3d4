package app.ui

import androidx.compose.material3.SnackbarHostState

/**
 * Click action of MainScreenContent variant 1 (kind 2): hands [snackbarHostState] to [action], which
 * reports its outcome there.
 */
class SyncSession(
    val action: (SnackbarHostState) -> Unit,
    val kind: Int,
    val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        action(snackbarHostState)
    }
}
