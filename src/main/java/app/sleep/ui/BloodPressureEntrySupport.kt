package app.sleep.ui

import androidx.compose.runtime.saveable.Saver
import app.health.data.RecordFieldMapper
import java.time.LocalDate
import java.time.LocalTime

/** Saves a picked date as its epoch day. */
internal val LocalDateSaver = Saver<LocalDate, Long>(
    save = { it.toEpochDay() },
    restore = { RecordFieldMapper(23)(it) as LocalDate },
)

/** Saves a picked time as its second of the day, so its seconds survive. */
internal val LocalTimeSaver = Saver<LocalTime, Int>(
    save = { it.toSecondOfDay() },
    restore = { RecordFieldMapper(24)(it) as LocalTime },
)

/**
 * Why a blood-pressure entry cannot be saved, or null when it can (or a field is still empty).
 * The bounds are the ones Health Connect accepts for a BloodPressureRecord.
 */
internal fun bloodPressureError(systolic: Int?, diastolic: Int?): String? = when {
    systolic == null || diastolic == null -> null
    systolic !in 20..200 -> "Systolic must be between 20 and 200 mmHg"
    diastolic !in 10..180 -> "Diastolic must be between 10 and 180 mmHg"
    diastolic >= systolic -> "Systolic must be higher than diastolic"
    else -> null
}
