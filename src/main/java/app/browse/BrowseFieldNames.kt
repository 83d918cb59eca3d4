package app.browse

import app.diagnostics.ErrorLogger
import app.diagnostics.OperationErrorLogger
import app.sync.DashboardUiState
import chart.DayChartData
import settings.Settings

// The names the files of this package give some fields of the app's classes, kept as read-only
// views of the canonical fields so the call sites stay as they are.

/** The logged errors (the settings screen only asks whether there are any). */
internal val ErrorLogger.entries get() = buffer

internal val OperationErrorLogger.entries get() = buffer

/** The data of the selected day. */
internal val DashboardUiState.record get() = dayData

/** The heart-rate samples of the selected day. */
internal val DashboardUiState.samples get() = hrSamples

/** The selected day. */
internal val DashboardUiState.date get() = selectedDate

/** The average heart rate over the rest period. */
internal val DayChartData.average: Int get() = bpm

/** The daily step goal, as the step calendar names it. */
internal val Settings.stepGoal: Int get() = stepsGoal

/** The package the user picked as activity source (null: automatic). */
internal val Settings.source: String? get() = activitySource

/** Whether the candidate app is reporting data. */
internal val app.health.data.SourceCandidate.available: Boolean get() = isAvailable

/** The Health Connect client record id; only readings this app wrote have one. */
internal val app.health.data.BpReading.recordId: String? get() = clientRecordId

/** The night's sleep as the day chart reads it: asleep minutes, bedtime and wake time. */
internal val health.SleepData.duration: Int get() = getTotalMinutes()

internal val health.SleepData.start: java.time.LocalTime get() = bedtime

internal val health.SleepData.end: java.time.LocalTime get() = wakeTime

/** A workout's length in minutes and its start time. */
internal val app.health.model.Workout.durationMinutes: Int get() = minutes

internal val app.health.model.Workout.startTime: java.time.LocalTime get() = time

/** The first day of the window, the date the pager shows for it. */
internal val calendar.pager.RangeWindow.currentDate: java.time.LocalDate get() = start

internal val calendar.pager.RangeWindow.date: java.time.LocalDate get() = start

/** Records a jump from [from] to [to] (JumpState.pushTo). */
internal fun calendar.pager.JumpState.push(from: calendar.pager.PagerSpot, to: calendar.pager.PagerSpot) = pushTo(from, to)

/** The data of [date] (HealthViewModel.loadDay). */
internal suspend fun app.sync.HealthViewModel.loadForDate(date: java.time.LocalDate) = loadDay(date)

/** A weigh-in's key in WeightStats.perEntryDeltaDisplay: its date. */
internal val app.health.data.WeighIn.id: String get() = date.toString()

/** The weight data version and the refresh flag of the state, as the weight screen names them. */
internal val DashboardUiState.dataVersion get() = weightDataVersion

internal val DashboardUiState.refreshFlag get() = refreshing


/** "7h 5m" for a number of minutes (app.format.formatDuration), as the sleep stage legend calls it. */
internal fun app.ui.common.ComposeUtilBase.formatMinutes(minutes: Int): String = app.format.formatDuration(minutes)

// DashboardContent (Today screen): its latest blood pressure, the reading's time, the weigh-in's figures.
internal val DashboardUiState.bloodPressure get() = latestBp

internal val app.health.data.BpReading.takenAt: java.time.LocalDateTime get() = time

internal val health.WeightReading.value: Float get() = kg

internal val health.WeightReading.previous: Float? get() = previousKg

internal val health.WeightReading.date: java.time.LocalDate get() = measuredOn

// SleepSummaryItem reads the night's minutes (the property is private in SleepData).
internal val health.SleepData.totalMinutes: Int get() = getTotalMinutes()

/** A reading's key on the blood-pressure screen: its client record id, else its time and values. */
internal val app.health.data.BpReading.id: String
    get() = clientRecordId ?: app.health.data.MeasurementCalculator.toSummaryKey(this).toString()

/** One water entry's amount, "250 ml" / "8.5 fl oz" (HealthComposables.formatHourly), as the entry list names it. */
internal fun app.health.ui.HealthComposables.formatEntryVolume(ml: Int, units: units.DisplayUnits): String = formatHourly(ml, units)

// Blood-pressure screen navigation (ReadingsScreen's PeriodNavigation is calendar.pager.JumpState).
/** The page offset of the pending jump in [period], if it is within 0..[maxOffset] (JumpState.periodsSince). */
internal fun calendar.pager.JumpState.offsetFor(period: calendar.pager.Period2, today: java.time.LocalDate, maxOffset: Int) =
    periodsSince(period, today, maxOffset + 1)

/** Drops the applied jump, keeping the history (JumpState.withoutPending). */
internal fun calendar.pager.JumpState.withoutTarget() = withoutPending()

/** A jump to the [period] page holding [date], remembering the page [range] for Back. */
internal fun calendar.pager.JumpState.jumpTo(period: calendar.pager.Period2, range: calendar.pager.RangeWindow, date: java.time.LocalDate) =
    pushTo(calendar.pager.PagerSpot(period, range.start), calendar.pager.PagerSpot(period, date))
