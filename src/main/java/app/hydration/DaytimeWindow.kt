package app.hydration

import java.time.LocalTime

/**
 * Bounds of the daytime: a main sleep that starts and ends inside them is labelled daytime sleep
 * (a guess: the code gives no values; 08:00 to 20:00).
 */
object DaytimeWindow {
    val start: LocalTime = LocalTime.of(8, 0)
    val end: LocalTime = LocalTime.of(20, 0)
}
