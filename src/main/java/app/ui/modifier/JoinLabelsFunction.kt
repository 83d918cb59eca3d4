package app.ui.modifier

import androidx.compose.ui.Modifier

/** [Modifier.foldIn] combiner building the "[...]" toString, with ", " between labels. */
internal val JoinLabelsFunction: (String, Modifier.Element) -> String = { acc, next ->
    if (acc.isEmpty()) next.toString() else "$acc, $next"
}
