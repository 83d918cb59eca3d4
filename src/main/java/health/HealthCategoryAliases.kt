/*
 * Makes the health-category and display-unit types reachable from package health.
 */
package health

typealias HealthDataCategory = app.health.data.HealthDataCategory
/**
 * HealthCard is a second name for HealthDataCategory, not a separate type.
 */
typealias HealthCard = app.health.data.HealthDataCategory

typealias DisplayUnits = units.DisplayUnits
