package units

import app.settings.UnitSystem

// The user's unit choice for each kind of quantity.
data class DisplayUnits(
    val distance: UnitSystem,
    val weight: UnitSystem,
    val volume: UnitSystem,
)
