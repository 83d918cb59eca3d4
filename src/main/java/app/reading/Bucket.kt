package app.reading

/** One day slot of the blood-pressure chart: a day's [BloodPressureReading] range, [NoDataBucket] or [FutureBucket]. */
interface Bucket

/** A day after today: keeps its slot, draws nothing. */
data object FutureBucket : Bucket

/** A past day without a reading. */
data object NoDataBucket : Bucket
