package app.browse

/** Limits a daily goal is clamped to before it is saved (GoalSettingHandler modes 0-2). */
internal object GoalRanges {
    val steps: IntRange = 1_000..50_000
    val activeCalories: IntRange = 50..3_000
    val calories: IntRange = 1_000..6_000
}
