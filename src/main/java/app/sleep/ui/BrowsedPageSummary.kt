package app.sleep.ui

import app.browse.BrowsedPage
import calendar.pager.RangePage

/** The range page a browsed page shows; its header reads title and subtitle from it. */
val BrowsedPage.summary: RangePage get() = page
