package app.ui.common

import androidx.compose.runtime.Composable

/** The open-source licenses text (raw resource) with a Back button that calls [onBack]. */
@Composable
fun LicensesScreen(text: String, onBack: () -> Unit) {
    TextScreen(text, onBack)
}
