@file:JvmName("HydrationScreens")

package app.hydration

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTypography
import theme.LocalAppColors
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * When the shown day's figures were read from Health Connect: "Updated just now", "Updated 5 min
 * ago", "Updated at 9:41 am" (read on the shown day) or "Updated Mar 3, 9:41 am". Nothing is drawn
 * before the first read.
 */
@Composable
fun HydrationScreens(date: LocalDate, readAt: Instant?, now: Instant, modifier: Modifier?) {
    if (readAt == null) return
    val locale = Locale.getDefault()
    val zone = ZoneId.systemDefault()
    val read = readAt.atZone(zone)
    val minutes = Duration.between(readAt, now).toMinutes()
    val text = when {
        minutes < 1 -> "Updated just now"
        minutes < 60 -> "Updated $minutes min ago"
        read.toLocalDate() == date -> "Updated at " + read.format(DateTimeFormatter.ofPattern("h:mm a", locale)).lowercase(locale)
        else -> "Updated " + read.format(DateTimeFormatter.ofPattern("MMM d, h:mm a", locale)).let {
            it.substring(0, it.length - 2) + it.takeLast(2).lowercase(locale)
        }
    }
    Text(
        text = text,
        modifier = modifier ?: Modifier,
        color = LocalAppColors.current.textMuted,
        style = AppTypography.caption,
    )
}
