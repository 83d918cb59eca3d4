/*
 * Successful parse result that wraps the decoded StoredDay as an EntryState.
 */
package app.data.history

data class Ok(val day: StoredDay) : EntryState
