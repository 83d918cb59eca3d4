/*
 * Composable button labels picked by a fixed index, with shared instances exposed as static
 * fields.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label content for dialog buttons, picked by index.
class ButtonLambda(private val index: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Index 3 and any unknown index fall back to the Close label, so dismiss shows the same
        // text as close.
        when (index) {
            0 -> Text("Close")

            1 -> Text("Grant")

            2 -> Text("Not now")

            else -> Text("Close")
        }
    }

    companion object {
        /**
         * JvmField exposes each shared instance as a plain static field.
         */
        @JvmField
        val close = ButtonLambda(0)

        @JvmField
        val grant = ButtonLambda(1)

        @JvmField
        val notNow = ButtonLambda(2)

        @JvmField
        val dismiss = ButtonLambda(3)
    }
}
