package app.trends

import app.data.history.HistorySnapshot

/**
 * Two transforms sharing one class, picked by [kind]. Kind 0 turns a history row into a
 * [Sample] through [transform], or null when it yields no number; any other kind keeps the
 * first three digits of a string and hands them to [transform].
 */
class SampleTransform(
	private val transform: (Any?) -> Any?,
	private val kind: Int,
) : (Any?) -> Any? {

	override fun invoke(value: Any?): Any? = when (kind) {
		0 -> {
			val row = value as HistorySnapshot
			val number = transform(row) as Number?
			if (number != null) Sample(row.date, number.toFloat()) else null
		}
		else -> {
			val s = value as String
			// Non-digits are dropped before taking three, so "a1b2c3d4" gives "123". Fewer digits
			// give a shorter string, or an empty one.
			val digits = s.filter { it.isDigit() }.take(3)
			transform(digits)
			// The transform's result is discarded, so this kind always returns Unit.
			Unit
		}
	}
}
