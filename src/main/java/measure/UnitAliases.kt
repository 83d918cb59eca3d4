/*
 * Lets code in package measure use the two unit types unqualified.
 */
package measure

typealias DisplayUnits = units.DisplayUnits
typealias UnitSystem = app.settings.UnitSystem
