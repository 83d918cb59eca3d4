/*
 * Exposes settings.Settings under this package as a plain type alias.
 */
package app.steps.model

typealias Settings = settings.Settings
