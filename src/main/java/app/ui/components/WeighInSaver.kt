package app.ui.components

import androidx.compose.runtime.saveable.Saver
import app.health.data.WeighIn
import java.time.LocalDate

/** Keeps an open weigh-in (or none) across recreation as its ISO date and kilograms. */
internal val WeighInSaver: Saver<WeighIn?, Any> = Saver(
    save = { entry -> entry?.let { listOf(it.date.toString(), it.kg) } },
    restore = { saved ->
        val values = saved as List<*>
        WeighIn(LocalDate.parse(values[0] as String), values[1] as Float)
    },
)
