package app.ui.components

import androidx.compose.runtime.saveable.Saver
import app.health.data.RecordFieldMapper
import app.health.data.WeighIn

/** Keeps an open weigh-in (or none) across recreation as its epoch day and kilograms. */
internal val WeighInSaver: Saver<WeighIn?, Any> = Saver(
    save = { entry -> entry?.let { listOf(it.date.toEpochDay(), it.kg) } },
    restore = { saved -> RecordFieldMapper(25)(saved) as WeighIn? },
)
