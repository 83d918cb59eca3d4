/*
 * Holds one optional main sleep block together with a list of naps.
 */
package app.health.data

internal data class CombinedSleep(
    val main: SleepBlock?,
    val naps: List<SleepBlock>
)
