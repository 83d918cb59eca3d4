/*
 * Gives package app.units its own names for the display-unit and unit-system types.
 */
package app.units

/**
 * WeightUnit is the same UnitSystem type, so it takes the same enum values.
 */
typealias DisplayUnits = units.DisplayUnits
typealias UnitSystem = app.settings.UnitSystem
typealias WeightUnit = app.settings.UnitSystem
