/*
 * Gives health.HeartRateRange a second name in this package.
 */
package app.health

typealias HourlyHeartRate = health.HeartRateRange
