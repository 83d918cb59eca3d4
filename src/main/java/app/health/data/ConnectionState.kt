package app.health.data

// Health Connect connection state shown on the dashboard: Connected(readCount),
// Partial(readCount, totalReads) or Disconnected.
interface ReadResult

object Disconnected : ReadResult

typealias ConnectionState = ReadResult
