/*
 * Wires the status screen to a Health Connect permission request. It registers an activity-result
 * launcher for the permission contract and hands StatusContent the view model, an effects flag and
 * four remembered action objects.
 */
package app.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.health.connect.client.PermissionController
import app.settings.Settings
import com.jalbetec.app.MainActivity
import common.ActivityAction
import common.ResultCallback

class PermissionRequestContent(
    val activity: MainActivity,
    val goalState: androidx.compose.runtime.MutableState<Settings>,
) {
    @Composable
    operator fun invoke() {
        val ctx = LocalContext.current
        val contract = PermissionController.createRequestPermissionResultContract()
        // The remember keys keep these callbacks stable across recompositions and rebuild them
        // only when the activity, context or launcher changes.
        val launcher = rememberLauncherForActivityResult(
            contract = contract,
            onResult = remember(activity) { ResultCallback(2, activity) },
        )
        // Effects are on when reduceEffects is off; the last argument is DispatchFunction branch
        // 0, which launches the request.
        StatusContent(
            activity.viewModel,
            !goalState.value.reduceEffects,
            remember(ctx, launcher) { ActionRunner(ctx, 0, launcher) },
            remember(ctx) { DiagnosticsAction(ctx, 0) },
            remember(activity) { ActivityAction(2, activity) },
            remember(ctx, launcher) { DispatchFunction(ctx, 0, launcher) as (Set<String>) -> Unit },
        )
    }
}
