/*
 * Pairs a RangePage with optional DailyData as a value type, with equality, hashing and toString
 * written out by hand over both fields. The hash is page.hashCode() times 31 plus the day's hash,
 * or 0 for a null day.
 */
package app.browse

import calendar.pager.RangePage
import health.DailyData

data class BrowsedPage(
    val page: RangePage,
    val day: DailyData?,
) {
    override fun toString(): String {
        return "BrowsedPage(page=" + this.page + ", day=" + this.day + ")"
    }

    override fun hashCode(): Int {
        val result: Int = this.page.hashCode()
        return result * 31 + (if (this.day == null) 0 else this.day.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is BrowsedPage) {
            return false
        }
        val otherPage: BrowsedPage = other
        if (this.page != otherPage.page) {
            return false
        }
        return this.day == otherPage.day
    }
}
