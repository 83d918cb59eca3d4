/*
 * Defines a metric or imperial choice, plus aliases for the settings and display-unit types.
 */
package app.settings

enum class UnitSystem { METRIC, IMPERIAL }

typealias UnitSetting = settings.DisplayUnitsOption
typealias Settings = settings.Settings
typealias UnitSettings = units.DisplayUnits
typealias DisplayUnits = units.DisplayUnits
typealias UnitPreferences = units.DisplayUnits
