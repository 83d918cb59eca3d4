package calendar.pager

/** The span a pager page covers; declaration order as the compiled switch maps read it. */
enum class Period2 { DAY, NIGHT, WEEK, MONTH, YEAR }
