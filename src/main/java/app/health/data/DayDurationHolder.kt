/*
 * Provides one shared 24-hour Duration constant.
 */
package app.health.data

import java.time.Duration

/** Fixed 24-hour duration. */
internal object DayDurationHolder {
    /**
     * Created once, on first access to the object, then reused by every reader.
     */
    val dayDuration: Duration = Duration.ofHours(24)
}
