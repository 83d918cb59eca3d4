package app.health.data

// ChartScales compares a unit choice against DisplayUnits.METRIC / IMPERIAL: the unit system.
typealias DisplayUnits = app.settings.UnitSystem
