package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.browse.labeledSection

/** The span options as selectable chips (the close-up's span list); a choice goes to [onSelect]. */
@Composable
fun OptionList(options: List<String>, selected: String, onSelect: Function1<*, *>, modifier: Modifier, textStyle: TextStyle) {
    @Suppress("UNCHECKED_CAST")
    labeledSection(options, selected, { (onSelect as (Any?) -> Any?).invoke(it) }, modifier)
}
