package app.sleep.ui

import androidx.compose.runtime.saveable.Saver
import java.time.LocalDate
import java.time.LocalTime

/** Saves a picked date as its epoch day. */
internal val LocalDateSaver = Saver<LocalDate, Long>(
    save = { it.toEpochDay() },
    restore = { LocalDate.ofEpochDay(it) },
)

/** Saves a picked time as nanoseconds of the day, so its seconds survive. */
internal val LocalTimeSaver = Saver<LocalTime, Long>(
    save = { it.toNanoOfDay() },
    restore = { LocalTime.ofNanoOfDay(it) },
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
