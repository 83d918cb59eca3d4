package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.settings.UnitSystem
import units.DisplayUnits

// Composition locals the screens read besides the palette: the user's display units
// (MainScreenContent provides settings.units at the root).
object AppLocals {
    @JvmField
    val local: ProvidableCompositionLocal<DisplayUnits> =
        staticCompositionLocalOf { DisplayUnits(UnitSystem.METRIC, UnitSystem.METRIC, UnitSystem.METRIC) }
}
