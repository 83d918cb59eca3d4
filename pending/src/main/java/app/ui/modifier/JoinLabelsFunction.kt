package app.ui.modifier

/** [fold] combiner building the "[...]" toString, with ", " between labels. */
internal val JoinLabelsFunction: (String, BodyReading) -> String = { acc, next ->
    if (acc.isEmpty()) next.toString() else "$acc, $next"
}
