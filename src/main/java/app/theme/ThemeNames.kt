package app.theme

/** The theme's colours, as the activity list names them. */
typealias AppColors = theme.AppColors
