package app.sleep.ui

import app.chart.WorkoutSummary
import calendar.pager.RangePage
import chart.HeartPage
import sleep.page.SleepPage
import sleep.page.StageShare

// The names WorkoutScreenBlock's section headers read: a page's label is its title and its
// sub-line the subtitle.
val RangePage.title: String get() = label
val RangePage.subtitle: String get() = subLine
val HeartPage.title: String get() = label
val HeartPage.subtitle: String get() = subLine
val SleepPage.title: String get() = label
val SleepPage.subtitle: String get() = subLine
val SleepPage.stages: List<StageShare> get() = shares

// The workouts block: total is the title line, and a hollow summary (nothing read yet) shows the
// progress indicator instead.
val WorkoutSummary.title: String? get() = total
val WorkoutSummary.inProgress: Boolean get() = hollow
