/*
 * Full-screen states shown before the dashboard can read data: a centred spinner, and three
 * onboarding pages (update, install, connect) that all go through the private OnboardingScreen
 * layout with a different title, message and primary action. Each public screen turns a null
 * modifier into the empty Modifier before passing it on, so OnboardingScreen never gets null.
 * Every onboarding page offers "Try demo"; ConnectScreen is the only caller that passes a store
 * callback, so only it shows the store link.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/** Shown while Health Connect's availability and grants are checked, or the first read runs. */
@Composable
fun LoadingScreen(modifier: Modifier? = null) {
    val colors = LocalAppColors.current
    // fillMaxSize with a background paints the whole screen in the theme colour, and the spinner
    // sits centred on it.
    Box((modifier ?: Modifier).fillMaxSize().background(colors.background), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colors.accent)
    }
}

/** Health Connect is installed but too old for this app: update it, or look around in demo mode. */
@Composable
fun UpdateRequiredScreen(onInstall: () -> Unit, onTryDemo: () -> Unit, modifier: Modifier? = null) {
    // The primary button calls onInstall here too, and a null onOpenStore hides the store link.
    OnboardingScreen(
        title = "Health Connect needs an update",
        message = "The installed version of Health Connect is too old for JalbeTec. Update it to see your health data here.",
        primaryLabel = "Update Health Connect",
        onPrimary = onInstall,
        onTryDemo = onTryDemo,
        onOpenStore = null,
        modifier = modifier ?: Modifier,
    )
}

/** Health Connect is missing (or not supported): install it, or look around in demo mode. */
@Composable
fun InstallScreen(onInstall: () -> Unit, onTryDemo: () -> Unit, modifier: Modifier? = null) {
    OnboardingScreen(
        title = "Health Connect is not installed",
        message = "JalbeTec reads your health data from Health Connect. Install it to see your data here.",
        primaryLabel = "Install Health Connect",
        onPrimary = onInstall,
        onTryDemo = onTryDemo,
        onOpenStore = null,
        modifier = modifier ?: Modifier,
    )
}

/** No read permission granted yet: "Allow" asks Health Connect for access. */
@Composable
fun ConnectScreen(onAllow: () -> Any, onTryDemo: () -> Unit, onOpenStore: () -> Unit, modifier: Modifier? = null) {
    // onAllow returns a value the button has no use for, so it is wrapped in a lambda to fit
    // onPrimary's () -> Unit type.
    OnboardingScreen(
        title = "Connect Health Connect",
        message = "JalbeTec shows the health data you allow in Health Connect: steps, heart rate, sleep, water, weight and blood pressure. Everything stays on this phone.",
        primaryLabel = "Allow",
        onPrimary = { onAllow() },
        onTryDemo = onTryDemo,
        onOpenStore = onOpenStore,
        modifier = modifier ?: Modifier,
    )
}

/**
 * Shared layout of the onboarding pages: a centred column of title, message, a full-width primary
 * button, a full-width Try demo button and, when onOpenStore is non-null, a text link.
 */
@Composable
private fun OnboardingScreen(
    title: String,
    message: String,
    primaryLabel: String,
    onPrimary: () -> Unit,
    onTryDemo: () -> Unit,
    onOpenStore: (() -> Unit)?,
    modifier: Modifier,
) {
    val colors = LocalAppColors.current
    // The background is applied before the safeDrawing insets, so its colour also fills behind the
    // system bars and cutouts, while the content is kept inside them and then padded by 24 dp.
    Column(
        modifier.fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, color = colors.textPrimary, style = AppTypography.title, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        Text(text = message, color = colors.textSecondary, style = AppTypography.body, textAlign = TextAlign.Center)
        Spacer(Modifier.height(28.dp))
        // The accent colours are set explicitly so the button follows the app palette rather than
        // the Material defaults.
        Button(
            onClick = onPrimary,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
        ) {
            Text(primaryLabel)
        }
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = onTryDemo, modifier = Modifier.fillMaxWidth()) {
            Text("Try demo", color = colors.textPrimary)
        }
        if (onOpenStore != null) {
            TextButton(onClick = onOpenStore) {
                Text("Health Connect in the store", color = colors.accent, style = AppTypography.label)
            }
        }
    }
}
