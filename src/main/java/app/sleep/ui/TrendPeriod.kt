package app.sleep.ui

import java.time.LocalDate

/** 趋势分页项：起止日期、展示标签以及免费上限。 */
data class TrendPeriod(
    /** 该项起始日期。 */
    val start: LocalDate,
    val end: LocalDate,
    /** 展示标签。 */
    val label: String,
    /** 页序号大于该值时显示 EndOfHistoryMessage。 */
    val freeLimit: Int
)
