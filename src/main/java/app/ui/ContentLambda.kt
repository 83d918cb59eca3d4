/*
 * Composable sheet body: a padded, scrollable column showing a label, then one button that runs
 * onClick, then a small bottom gap. The button's text comes from ButtonLambda and is picked by
 * index.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ContentLambda(
    private val label: String,
    private val onClick: () -> Unit,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // navigationBarsPadding keeps the content above the system navigation bar, and
        // verticalScroll lets long labels scroll.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(label, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(24.dp))
            Button(onClick = onClick) {
                // Only index 0 uses close. Every other index uses dismiss, which ButtonLambda also
                // renders as Close.
                when (index) {
                    0 -> ButtonLambda.close(this)

                    else -> ButtonLambda.dismiss(this)
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
