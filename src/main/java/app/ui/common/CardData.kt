package app.ui.common

import app.diagnostics.SourceValue
import app.health.data.DataTypeOutcome

/**
 * True when at least one dashboard card (keyed by MetricType name) was read and holds a recorded
 * value: not null, not zero, not an empty list.
 */
fun hasAnyData(cards: Map<String, DataTypeOutcome>): Boolean =
    cards.values.any { outcome ->
        when (val value = (outcome as? SourceValue<*>)?.value) {
            null -> false
            is Number -> value.toDouble() != 0.0
            is Collection<*> -> value.isNotEmpty()
            else -> true
        }
    }
