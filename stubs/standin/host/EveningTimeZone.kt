package standin.host

import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Part of the test host: the phone's time zone. The tests seed records at clock times of today
 * (`today@17:00`), and Health Connect refuses a record that starts in the future, so a run takes a
 * fixed-offset zone in which it is 20:00 when the run starts, whatever the hour on the machine.
 * Registered as a JUnit listener in pom.xml's surefire configuration.
 */
class EveningTimeZone : RunListener() {
    override fun testRunStarted(description: Description?) {
        val day = 24 * 3600
        val minutes = Math.floorMod(20 * 3600 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay(), day) / 60 * 60
        val offset = if (minutes > 12 * 3600) minutes - day else minutes
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset)))
    }
}
