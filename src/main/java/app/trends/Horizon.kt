/*
 * Records how many days of history are held, the oldest date and whether history access was
 * granted, measured against a fixed 90-day target.
 */
package app.trends

import java.time.LocalDate

/**
 * How much history is held, against a target of [target] days.
 */
class Horizon(
	val daysHeld: Int,
	val oldest: LocalDate?,
	val historyGranted: Boolean,
) {
	val target: Int get() = 90

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Horizon) return false
		return daysHeld == other.daysHeld && oldest == other.oldest && historyGranted == other.historyGranted
	}

	override fun hashCode(): Int {
		var result = daysHeld.hashCode()
		// target is constant, so mixing it into the hash still gives equal instances the same
		// hash, even though equals ignores it.
		result = result * 31 + target.hashCode()
		result = result * 31 + (oldest?.hashCode() ?: 0)
		result = result * 31 + historyGranted.hashCode()
		return result
	}

	override fun toString(): String =
		"Horizon(daysHeld=$daysHeld, target=$target, oldest=$oldest, historyGranted=$historyGranted)"
}
