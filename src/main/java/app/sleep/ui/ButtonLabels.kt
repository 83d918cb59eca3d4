/*
 * Holds shared button labels typed as RowScope content lambdas, so each can be passed straight as
 * a Material3 button's content parameter, as the weigh-in save button does.
 */
package app.sleep.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ButtonLabels {
    val ok: @Composable RowScope.() -> Unit = { Text("OK") }
    val cancel: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val saveSleep: @Composable RowScope.() -> Unit = { Text("Save sleep") }

    val saveWeighIn: @Composable RowScope.() -> Unit = {
        Text("Save weigh-in", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}
