/*
 * Lets code in package periods name calendar.pager.Period2 unqualified.
 */
package periods

typealias Period2 = calendar.pager.Period2
