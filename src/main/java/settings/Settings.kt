/*
 * Holds the user's display units, daily goals, effects switch, activity source and muted water
 * sources, and maps them to and from SharedPreferences. read starts from a default Settings and
 * takes each value whose key is present, so a missing key or an unknown unit name keeps the
 * default. write puts every field into one editor and applies it. The unit picker enum names three
 * quantities, and each one offers every UnitSystem entry.
 */
package settings

import android.content.SharedPreferences
import app.settings.UnitSystem
import units.DisplayUnits

/** User settings held by the view model and kept in SharedPreferences. */
data class Settings(
    val units: DisplayUnits = DisplayUnits(UnitSystem.METRIC, UnitSystem.METRIC, UnitSystem.METRIC),
    val stepsGoal: Int = 10000,
    val activeCalGoal: Int = 500,
    val caloriesGoal: Int = 2200,
    val waterGoal: Int = 2000,
    val reduceEffects: Boolean = false,
    val activitySource: String? = null,
    val mutedWaterSources: Set<String> = emptySet(),
)

// Which quantity a unit picker edits; every quantity offers the same unit systems.
enum class DisplayUnitsOption(val title: String) {
    DISTANCE("Distance"), WEIGHT("Weight"), VOLUME("Volume");

    val options: List<UnitSystem> get() = UnitSystem.entries
}

/**
 * These are further names for the same two types; DisplayUnits and UnitPreferences denote one
 * class.
 */
typealias UserPreferences = Settings
typealias DisplayUnits = units.DisplayUnits
typealias UnitPreferences = units.DisplayUnits
typealias UnitSystem = app.settings.UnitSystem

/** Reads and writes [Settings] under the preference keys the app uses. */
object SettingsPreferences {
    /**
     * Keys as stored in the preferences file. Renaming one strands the value saved under the old
     * key, and read then returns the default.
     */
    const val STEPS_GOAL = "steps_goal"
    const val ACTIVE_CAL_GOAL = "active_cal_goal"
    const val CALORIES_GOAL = "calories_goal"
    const val WATER_GOAL = "water_goal"
    const val REDUCE_EFFECTS = "reduce_effects"
    const val ACTIVITY_SOURCE = "activity_source"
    const val MUTED_WATER_SOURCES = "muted_water_sources"
    const val UNIT_DISTANCE = "unit_distance"
    const val UNIT_WEIGHT = "unit_weight"
    const val UNIT_VOLUME = "unit_volume"

    fun read(prefs: SharedPreferences): Settings {
        val defaults = Settings()
        // Matches the stored name exactly against the enum names. A missing key, or a name no
        // entry has (such as a lowercased "imperial"), gives the fallback.
        fun unit(key: String, fallback: UnitSystem): UnitSystem =
            prefs.getString(key, null)?.let { name -> UnitSystem.entries.firstOrNull { it.name == name } } ?: fallback
        // mutedWaterSources is copied with toSet, because SharedPreferences does not allow changes
        // to the set that getStringSet returns.
        return Settings(
            units = DisplayUnits(
                unit(UNIT_DISTANCE, defaults.units.distance),
                unit(UNIT_WEIGHT, defaults.units.weight),
                unit(UNIT_VOLUME, defaults.units.volume),
            ),
            stepsGoal = prefs.getInt(STEPS_GOAL, defaults.stepsGoal),
            activeCalGoal = prefs.getInt(ACTIVE_CAL_GOAL, defaults.activeCalGoal),
            caloriesGoal = prefs.getInt(CALORIES_GOAL, defaults.caloriesGoal),
            waterGoal = prefs.getInt(WATER_GOAL, defaults.waterGoal),
            reduceEffects = prefs.getBoolean(REDUCE_EFFECTS, defaults.reduceEffects),
            activitySource = prefs.getString(ACTIVITY_SOURCE, null),
            mutedWaterSources = prefs.getStringSet(MUTED_WATER_SOURCES, null)?.toSet() ?: defaults.mutedWaterSources,
        )
    }

    fun write(prefs: SharedPreferences, settings: Settings) {
        // The inner apply is Kotlin's scope function on the editor. Only the final apply() is
        // Editor.apply, which saves the whole batch asynchronously.
        prefs.edit()
            .putString(UNIT_DISTANCE, settings.units.distance.name)
            .putString(UNIT_WEIGHT, settings.units.weight.name)
            .putString(UNIT_VOLUME, settings.units.volume.name)
            .putInt(STEPS_GOAL, settings.stepsGoal)
            .putInt(ACTIVE_CAL_GOAL, settings.activeCalGoal)
            .putInt(CALORIES_GOAL, settings.caloriesGoal)
            .putInt(WATER_GOAL, settings.waterGoal)
            .putBoolean(REDUCE_EFFECTS, settings.reduceEffects)
            .apply {
                // The automatic choice is stored as no key at all.
                if (settings.activitySource == null) remove(ACTIVITY_SOURCE) else putString(ACTIVITY_SOURCE, settings.activitySource)
            }
            .putStringSet(MUTED_WATER_SOURCES, settings.mutedWaterSources)
            .apply()
    }
}
