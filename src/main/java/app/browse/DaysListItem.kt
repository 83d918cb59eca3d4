package app.browse

/** The close-up's window card, as the window list names it. */
typealias DaysListItem = GlassCardContent
