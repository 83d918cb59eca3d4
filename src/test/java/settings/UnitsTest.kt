/*
 * Checks that a weight entered in pounds under imperial display units is saved once in kilograms
 * and converts back, and that Settings survive a write and read through SharedPreferences.
 */
package settings

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.health.data.convertToUnits
import app.settings.UnitSystem
import app.sleep.ui.SaveWeightAction
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import units.DisplayUnits

@RunWith(RobolectricTestRunner::class)
class UnitsTest {
    private val imperial = DisplayUnits(UnitSystem.METRIC, UnitSystem.IMPERIAL, UnitSystem.IMPERIAL)

    @Test
    fun poundsAreSavedAsKilogramsAndShownBackAsPounds() {
        val day = LocalDate.of(2026, 3, 10)
        val saved = mutableListOf<Pair<LocalDate, Float>>()
        val busy = mutableStateOf(false)
        val selected = mutableStateOf(day)
        val save = SaveWeightAction({ d, kg -> saved += d to kg }, imperial, busy, mutableStateOf(false),
            selected, mutableStateOf(154f), mutableStateOf(null))
        save()
        assertEquals(day, saved.single().first)
        // 154 lb × 0.4536 ≈ 69.85 kg; after saving, the selected day has moved one day back.
        assertEquals(69.85f, saved.single().second, 0.01f)
        assertEquals(day.minusDays(1), selected.value)
        // With busy set, the second call saves nothing, so the list still holds one entry.
        busy.value = true
        save()
        assertEquals(1, saved.size)
        assertEquals(154f, convertToUnits(saved.single().second, imperial), 0.01f)
    }

    @Test
    fun settingsAreKeptInSharedPreferences() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE)
        // An empty preferences file reads back as the default Settings().
        assertEquals(Settings(), SettingsPreferences.read(prefs))
        val changed = Settings(units = imperial, stepsGoal = 12_000, waterGoal = 2_500, reduceEffects = true,
            activitySource = "com.example.watch", mutedWaterSources = setOf("com.example.bottle"))
        SettingsPreferences.write(prefs, changed)
        assertEquals(changed, SettingsPreferences.read(prefs))
        // The steps goal is stored as a plain Int under STEPS_GOAL, readable without
        // SettingsPreferences.
        assertEquals(12_000, prefs.getInt(SettingsPreferences.STEPS_GOAL, 0))
    }
}
