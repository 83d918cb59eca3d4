/*
 * Checks that ToggleLambda saves only once while a save is in progress, and that with imperial
 * volume it converts the entered fluid ounces to millilitres.
 */
package app.sleep.ui

import androidx.compose.runtime.mutableStateOf
import app.settings.UnitSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import units.DisplayUnits

class ToggleLambdaTest {
    @Test
    fun saveRunsOncePerOpeningAndConvertsFluidOunces() {
        val saved = mutableListOf<Int>()
        val saving = mutableStateOf(false)
        val units = DisplayUnits(UnitSystem.IMPERIAL, UnitSystem.IMPERIAL, UnitSystem.IMPERIAL)
        val save = ToggleLambda({ ml: Int -> saved += ml }, units, saving, mutableStateOf(8))
        save.invoke()
        save.invoke() // a second tap while the first is saving
        // Eight fluid ounces are saved as 237 ml; the second tap adds nothing.
        assertEquals(listOf(237), saved)
    }
}
