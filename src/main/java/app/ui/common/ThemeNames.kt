package app.ui.common

// The theme's colours and spacing steps, as the period pager item names them.
typealias AppColors = theme.AppColors
typealias Spacing = app.ui.theme.Spacing
