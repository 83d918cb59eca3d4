package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app text styles. Colours are left unset: callers pass the palette colour with each text.
 * Fields, so Java reads them as `AppTypography.caption`.
 */
object AppTypography {
    @JvmField val fontFamily: FontFamily = FontFamily.Default

    /** Base of the small styles; callers copy it with their own weight. */
    @JvmField val base = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, lineHeight = 20.sp, letterSpacing = 0.1.sp)

    /** Large headline number (today's steps, weight ...). */
    @JvmField val display = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 34.sp, lineHeight = 40.sp, letterSpacing = (-0.5).sp)
    @JvmField val title = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, lineHeight = 22.sp)
    @JvmField val rowTitle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 21.sp)
    @JvmField val body = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 21.sp)
    @JvmField val bodySmall = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 13.sp, lineHeight = 18.sp)
    @JvmField val caption = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp, letterSpacing = 0.2.sp)
    /** Small spaced label above values and in tabs. */
    @JvmField val label = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp, letterSpacing = 0.4.sp)
    @JvmField val labelStyle = label

    /** Value and its unit in reading rows. */
    @JvmField val value = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 22.sp, lineHeight = 28.sp)
    @JvmField val unit = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 13.sp, lineHeight = 18.sp)
    /** The › at the end of a tappable row. */
    @JvmField val chevron = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 20.sp, lineHeight = 20.sp)

    /** Axis and legend labels of the charts. */
    @JvmField val chartLabel = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 11.sp, lineHeight = 14.sp, letterSpacing = 0.2.sp)
    @JvmField val legendLabel = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)
}
