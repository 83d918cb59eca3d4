package app.ui.common

import androidx.compose.runtime.Composable

/** The privacy-policy text (raw resource) with a Back button that calls [onBack]. */
@Composable
fun PrivacyPolicyScreen(text: String, onBack: () -> Unit) {
    TextScreen(text, onBack)
}
