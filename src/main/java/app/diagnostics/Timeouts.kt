/*
 * Two shared durations, one minute and ten minutes, held as constants.
 */
package app.diagnostics

import java.time.Duration

object Timeouts {
    val shortTimeout: Duration = Duration.ofSeconds(60)
    val longTimeout: Duration = Duration.ofMinutes(10)
}
