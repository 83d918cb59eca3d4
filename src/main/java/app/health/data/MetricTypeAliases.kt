package app.health.data

// One enum of readable metrics, named differently by its callers.
typealias DataType = MetricType
typealias HealthMetric = MetricType
typealias StatKind = MetricType

// Permission categories: each card of the permission screen gates one primary metric and the
// metrics read alongside it.
enum class HealthDataType(val primary: MetricType, val secondary: List<MetricType>) {
    STEPS(MetricType.STEPS, listOf(MetricType.DISTANCE, MetricType.CALORIES, MetricType.ACTIVE_MINUTES, MetricType.FLOORS)),
    HEART_RATE(MetricType.HEART_RATE, listOf(MetricType.RESTING_HR, MetricType.HRV, MetricType.BREATHING)),
    SLEEP(MetricType.SLEEP, emptyList()),
    HYDRATION(MetricType.HYDRATION, emptyList()),
    WEIGHT(MetricType.WEIGHT, emptyList()),
    BLOOD_PRESSURE(MetricType.BLOOD_PRESSURE, emptyList()),
}

// Java (RequestTypeCallback) names the enum HealthDataType; Kotlin callers also use these names.
typealias HealthDataCategory = HealthDataType
typealias MetricDescriptor = HealthDataType
