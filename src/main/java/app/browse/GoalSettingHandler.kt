/*
 * Settings callback whose behavior depends on mode. Modes 0 to 2 clamp an Int into the matching
 * goal range, save it in preferences, copy it into the settings state and refresh the view model.
 * Mode 3 saves a 0/1 flag as reduce_effects without refreshing. Any other mode reads a string
 * preference by key and returns it.
 */
package app.browse

import app.sync.HealthViewModel

class GoalSettingHandler(val viewModel: HealthViewModel, val mode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                val intValue = input as Int
                // Clamping keeps preferences and state in agreement: an input above the top of
                // GoalRanges.steps is stored as that top value in both.
                val goal = intValue.coerceIn(GoalRanges.steps)
                viewModel.prefs.edit().putInt("steps_goal", goal).apply()
                val settings = viewModel.settings
                settings.value = settings.value.copy(stepsGoal = goal)
                viewModel.refresh()
                return Unit
            }
            1 -> {
                val intValue = input as Int
                val goal = intValue.coerceIn(GoalRanges.activeCalories)
                viewModel.prefs.edit().putInt("active_cal_goal", goal).apply()
                val settings = viewModel.settings
                settings.value = settings.value.copy(activeCalGoal = goal)
                viewModel.refresh()
                return Unit
            }
            2 -> {
                val intValue = input as Int
                val goal = intValue.coerceIn(GoalRanges.calories)
                viewModel.prefs.edit().putInt("calories_goal", goal).apply()
                val settings = viewModel.settings
                settings.value = settings.value.copy(caloriesGoal = goal)
                viewModel.refresh()
                return Unit
            }
            3 -> {
                // Only exactly 1 counts as enabled; every other Int turns the setting off.
                val enabled = (input as Int) == 1
                viewModel.prefs.edit().putBoolean("reduce_effects", enabled).apply()
                val settings = viewModel.settings
                settings.value = settings.value.copy(reduceEffects = enabled)
                return Unit
            }
            else -> {
                // Reads a stored string preference; null when missing or unreadable
                val key = input as String
                val stored = runCatching {
                    viewModel.prefs.getString(key, null)
                }
                return stored.getOrNull()
            }
        }
    }
}
