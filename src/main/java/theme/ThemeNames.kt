package theme

// Other names the compiled-form files use for the type scale and the spacing tokens.
typealias DashboardStrings = AppTypography
typealias Spacing = app.ui.theme.Spacing
