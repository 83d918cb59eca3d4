package app.components

/** The content blocks of a detail list (the period selector, kind 6 the browsed page's header). */
typealias SectionItem = app.sleep.ui.WorkoutScreenBlock
