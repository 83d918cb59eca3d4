/*
 * Holds one numeric value together with the set of origin strings attached to it.
 */
package app.data.history

data class RangeBucket(val value: Double, val origins: Set<String>)
