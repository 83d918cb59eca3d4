package app.hydration

/** The display units, as the hydration pager page names them. */
typealias DisplayUnits = units.DisplayUnits
