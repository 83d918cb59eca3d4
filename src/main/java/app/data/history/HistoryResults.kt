package app.data.history

// Result of parsing a history file: OkRows, EmptyResult or NewerVersionResult.
abstract class HistoryParseResult

// Result of importing a history file: OkDaysSummary, NewerVersionFailure,
// CampaignStateFlag.NotHistoryFile or CampaignStateFlag.Unreadable.
abstract class SyncOutcome

typealias ImportResult = SyncOutcome

// Goal state of one calendar day: Value(metGoal), no data recorded, or a day still to come.
interface GoalOutcome {
    object NoData : GoalOutcome

    object Empty : GoalOutcome
}

typealias DayState = GoalOutcome
typealias NotRecorded = GoalOutcome.NoData
typealias MissingDay = GoalOutcome.NoData
typealias NotYet = GoalOutcome.Empty
typealias FutureDay = GoalOutcome.Empty

// State of a stored day file: Ok(day), written by a newer version, or missing/unreadable.
sealed interface EntryState

object FutureEntry : EntryState

object MissingEntry : EntryState
