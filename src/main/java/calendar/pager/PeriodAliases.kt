package calendar.pager

// Other names the callers use for the pager types (Kotlin callers only; Java names Period2 / PagerSpot).
typealias Period = Period2
typealias PeriodMode = Period2
typealias PeriodKey = PagerSpot
typealias MonthCell = CalendarCell
typealias FocusStat = RangeStat
typealias ValueBarMarker = FutureBar
