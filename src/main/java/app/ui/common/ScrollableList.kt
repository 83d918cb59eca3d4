/*
 * Thin wrapper over LazyColumn that passes on the modifier, the content padding (none by default)
 * and the item builder.
 */
package app.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Vertically scrolling screen body built lazily from [content]. */
@Composable
fun ScrollableList(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: LazyListScope.() -> Unit,
) {
    // LazyColumn composes only the items on screen, so long lists are not built all at once.
    LazyColumn(modifier = modifier, contentPadding = contentPadding, content = content)
}
