/*
 * Lets calendar code call the pager's Period2 enum PeriodUnit.
 */
package calendar

typealias PeriodUnit = calendar.pager.Period2
