/*
 * Pairs an integer offset with a calendar date as one value.
 */
package app.data.history

import java.time.LocalDate

data class Step(val offset: Int, val date: LocalDate)
