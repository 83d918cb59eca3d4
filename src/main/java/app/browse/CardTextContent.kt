/*
 * Renders a two-line text block in one of two layouts, chosen by which constructor built the
 * object and recorded in mode. Mode 0 shows a single-line, ellipsized title with a fallback text
 * and a small uppercased subtitle. Mode 1 applies the Modifier passed to invoke. It shows the
 * title in the title style and adds a caption only when a subtitle exists.
 */
package app.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import theme.AppTypography

class CardTextContent {
    val mode: Int
    val title: String?
    val theme: AppColors
    val subtitle: String?

    constructor(title: String?, theme: AppColors, subtitle: String) {
        // The first constructor takes a non-null subtitle, which the mode 0 branch relies on when
        // it force-unwraps it.
        this.mode = 0
        this.title = title
        this.theme = theme
        this.subtitle = subtitle
    }

    constructor(theme: AppColors, title: String, subtitle: String?) {
        // The second constructor takes a non-null title, which the mode 1 branch force-unwraps.
        this.mode = 1
        this.theme = theme
        this.title = title
        this.subtitle = subtitle
    }

    // Mode 0 is the glass card body; mode 1 takes the modifier as its argument.
    @Composable
    fun invoke(receiver: Any) {
        when (mode) {
            0 -> {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        text = title ?: "no data",
                        color = theme.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = subtitle!!.uppercase(),
                        color = theme.textSecondary,
                        fontSize = 10.5.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.8.sp,
                    )
                }
            }
            else -> {
                // Here the receiver must be a Modifier or the cast throws ClassCastException; the
                // mode 0 branch never reads it.
                Column(modifier = receiver as Modifier) {
                    Text(title!!, color = theme.textPrimary, style = AppTypography.title)
                    // Copying the property into a local lets the null check smart-cast it to
                    // String.
                    val subtitle = subtitle
                    if (subtitle != null) {
                        Text(subtitle, color = theme.textSecondary, style = AppTypography.caption)
                    }
                }
            }
        }
    }
}
