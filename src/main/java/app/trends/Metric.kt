/*
 * Lists each tracked metric with its display label, destination, tolerance, direction words and
 * the minimum sample counts it needs. currentFloor picks the Week or Month floor for a
 * TrendPeriod, and sampleNounSingular derives the singular noun from the plural one. No entry
 * overrides bandFloor, so every metric needs 20 samples for the band.
 */
package app.trends

/**
 * One tracked metric.
 */
enum class Metric(
	val label: String,
	/** Where the metric leads. */
	val destination: String,
	/** Tolerance for the metric's values. */
	val epsilon: Float,

    /** Words for an increase and a decrease. */
	val up: String,
	val down: String,
	/** Plural noun for this metric's samples, e.g. "days". */
	val sampleNoun: String,

	/**
	 * Minimum samples on the Week scope.
	 */
	val currentFloorWeek: Int,

	/**
	 * Minimum samples on the Month scope.
	 */
	val currentFloorMonth: Int,

	/**
	 * Minimum samples for the band.
	 */
	val bandFloor: Int = 20,
) {

    /**
     * Entries that leave out bandFloor take the default of 20. Every entry except BLOOD_PRESSURE
     * needs 4 samples on the Week scope and 10 on the Month scope.
     */
    RESTING_HR(
        label = "Resting heart rate",
        destination = "heart",
        epsilon = 1f,
        up = "higher",
        down = "lower",

        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10,
    ),

    HRV(
        label = "HRV",
        destination = "heart",
        epsilon = 1f,
        up = "higher",
        down = "lower",
        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10
    ),

    SLEEP(
        label = "Sleep",
        destination = "sleep",
        epsilon = 1f,
        up = "more",
        down = "less",
        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10
    ),

    STEPS(
        label = "Steps",
        destination = "activity",
        epsilon = 1f,
        up = "more",
        down = "fewer",
        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10
    ),

    HYDRATION(
        label = "Hydration",
        destination = "hydration",
        epsilon = 100f,
        up = "more",
        down = "less",
        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10
    ),

    WEIGHT(
        label = "Weight",
        destination = "weight",
        epsilon = 0.1f,
        up = "higher",
        down = "lower",
        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10
    ),

    BREATHING(
        label = "Breathing",
        destination = "sleep",
        epsilon = 0.1f,
        up = "higher",
        down = "lower",
        sampleNoun = "days",

        currentFloorWeek = 4,
        currentFloorMonth = 10
    ),

    /**
     * Counts readings rather than days and accepts fewer of them: 3 for Week and 8 for Month.
     */
    BLOOD_PRESSURE(
        label = "Blood pressure",
        destination = "bp",
        epsilon = 1f,
        up = "higher",
        down = "lower",

        sampleNoun = "readings",

        currentFloorWeek = 3,
        currentFloorMonth = 8
    );

	/** The floor for a scope. */
	fun currentFloor(scope: TrendPeriod): Int = when (scope) {
		// With no else branch, a new TrendPeriod value stops this from compiling until it gets a
		// floor here.
		TrendPeriod.WEEK -> currentFloorWeek
		TrendPeriod.MONTH -> currentFloorMonth
	}

    /**
     * removeSuffix drops one trailing s: "days" gives "day", "readings" gives "reading", and a
     * noun without s stays as it is.
     */
    val sampleNounSingular
        get() = sampleNoun.removeSuffix("s")
}
