/*
 * Gives the pager's Period2 type the name the hydration code uses.
 */
package app.hydration

typealias PeriodType = calendar.pager.Period2
