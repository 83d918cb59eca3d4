/*
 * Gives the pager's Period2 type the name the range code uses.
 */
package app.range

typealias RangePeriod = calendar.pager.Period2
