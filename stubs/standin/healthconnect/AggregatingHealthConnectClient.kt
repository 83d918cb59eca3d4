/*
 * Every call first checks the needed read or write permission against the fake's permission
 * controller and then reaches the wrapped fake; aggregate requests instead reload all stored
 * records of the types in METRIC_TYPES, page by page, and sum each window or slice here.
 */
package standin.healthconnect

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.IntervalRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.InsertRecordsResponse
import androidx.health.connect.client.response.ReadRecordResponse
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.testing.AggregationResult as aggregationResultOf
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.roundToLong
import kotlin.reflect.KClass

/**
 * Stand-in for the Health Connect client: FakeHealthConnectClient (connect-testing; final, so
 * delegated to) holds the records, and the aggregates are computed from the records it stores.
 * Interval totals are prorated by overlap, heart rate uses samples inside the window, basal
 * calories integrate each BMR sample until the next one. Local-time windows use the system zone.
 * Unsupported metrics throw, so a gap is loud.
 * As Health Connect does, a read or aggregate of a type without its read permission, and a write
 * or delete without its write permission, throws SecurityException; without
 * READ_HEALTH_DATA_HISTORY, reads reach back 30 days before the first grant ([firstGrant]).
 */
class AggregatingHealthConnectClient(
    val fake: FakeHealthConnectClient,
    private val firstGrant: () -> Instant?,
) : HealthConnectClient by fake {

    override suspend fun aggregate(request: AggregateRequest): AggregationResult {
        requireRead(request.metrics)
        val (start, end) = request.timeRangeFilter.instants()
        return compute(request.metrics, load(request.dataOriginFilter), start, end)
    }

    override suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> {
        require(setOf(HealthPermission.getReadPermission(request.recordType)))
        val page = fake.readRecords(request)
        return ReadRecordsResponse(page.records.filter { visible(it, historyCutoff()) }, page.pageToken)
    }

    override suspend fun <T : Record> readRecord(recordType: KClass<T>, recordId: String): ReadRecordResponse<T> {
        require(setOf(HealthPermission.getReadPermission(recordType)))
        return fake.readRecord(recordType, recordId)
    }

    override suspend fun insertRecords(records: List<Record>): InsertRecordsResponse {
        require(records.map { HealthPermission.getWritePermission(it::class) }.toSet())
        return fake.insertRecords(records)
    }

    override suspend fun updateRecords(records: List<Record>) {
        require(records.map { HealthPermission.getWritePermission(it::class) }.toSet())
        fake.updateRecords(records)
    }

    override suspend fun deleteRecords(recordType: KClass<out Record>, recordIdsList: List<String>, clientRecordIdsList: List<String>) {
        require(setOf(HealthPermission.getWritePermission(recordType)))
        fake.deleteRecords(recordType, recordIdsList, clientRecordIdsList)
    }

    override suspend fun deleteRecords(recordType: KClass<out Record>, timeRangeFilter: TimeRangeFilter) {
        require(setOf(HealthPermission.getWritePermission(recordType)))
        fake.deleteRecords(recordType, timeRangeFilter)
    }

    private suspend fun require(permissions: Set<String>) {
        val missing = permissions - fake.permissionController.getGrantedPermissions()
        if (missing.isNotEmpty()) throw SecurityException("Caller doesn't hold $missing")
    }

    private suspend fun requireRead(metrics: Set<AggregateMetric<*>>) =
        require(metrics.map { m -> HealthPermission.getReadPermission(METRIC_TYPES.entries.first { m in it.value }.key) }.toSet())

    /** The oldest instant readable now, or null when the history permission is granted. */
    private suspend fun historyCutoff(): Instant? =
        if (HealthPermission.PERMISSION_READ_HEALTH_DATA_HISTORY in fake.permissionController.getGrantedPermissions()) null
        else (firstGrant() ?: Instant.now()).minus(Duration.ofDays(30))

    private fun visible(r: Record, cutoff: Instant?): Boolean = cutoff == null || when (r) {
        is IntervalRecord -> r.startTime >= cutoff
        // Instant records (weight, blood pressure, ...) share no public type; each has getTime().
        else -> (r.javaClass.getMethod("getTime").invoke(r) as Instant) >= cutoff
    }

    override suspend fun aggregateGroupByDuration(
        request: AggregateGroupByDurationRequest,
    ): List<AggregationResultGroupedByDuration> {
        requireRead(request.metrics)
        val (start, end) = request.timeRangeFilter.instants()
        val records = load(request.dataOriginFilter)
        return generateSequence(start) { it + request.timeRangeSlicer }.takeWhile { it < end }.map { s ->
            val e = minOf(s + request.timeRangeSlicer, end)
            AggregationResultGroupedByDuration(compute(request.metrics, records, s, e), s, e, ZONE.rules.getOffset(s))
        }.toList()
    }

    override suspend fun aggregateGroupByPeriod(
        request: AggregateGroupByPeriodRequest,
    ): List<AggregationResultGroupedByPeriod> {
        requireRead(request.metrics)
        val (start, end) = request.timeRangeFilter.instants().toList().map { LocalDateTime.ofInstant(it, ZONE) }
        val records = load(request.dataOriginFilter)
        return generateSequence(0) { it + 1 }.map { start + request.timeRangeSlicer.multipliedBy(it) }
            .takeWhile { it < end }.map { s ->
                val e = minOf(s + request.timeRangeSlicer, end)
                AggregationResultGroupedByPeriod(
                    compute(request.metrics, records, s.atZone(ZONE).toInstant(), e.atZone(ZONE).toInstant()), s, e,
                )
            }.toList()
    }

    /** Every readable stored record of the supported types (all pages), after the origin filter. */
    private suspend fun load(origins: Set<DataOrigin>): List<Record> {
        val cutoff = historyCutoff()
        return TYPES.flatMap { type -> loadAll(type, origins) }.filter { visible(it, cutoff) }
    }

    private suspend fun loadAll(type: KClass<Record>, origins: Set<DataOrigin>): List<Record> {
        val out = mutableListOf<Record>()
        var token: String? = null
        do {
            val page = fake.readRecords(ReadRecordsRequest(type, ALL_TIME, origins, pageToken = token))
            out += page.records
            token = page.pageToken
        } while (token != null)
        return out
    }

    private fun compute(metrics: Set<AggregateMetric<*>>, records: List<Record>, s: Instant, e: Instant): AggregationResult {
        val origins = mutableSetOf<DataOrigin>()

        // Sum of an interval quantity, each record weighted by the share of it inside [s, e).
        fun <R : IntervalRecord> total(type: KClass<R>, amount: (R) -> Double): Double? {
            var sum: Double? = null
            for (r in records.filterIsInstance(type.java)) {
                val d = Duration.between(r.startTime, r.endTime).toNanos()
                val overlap = Duration.between(maxOf(r.startTime, s), minOf(r.endTime, e)).toNanos()
                val share = if (d == 0L) (if (r.startTime >= s && r.startTime < e) 1.0 else 0.0) else overlap.toDouble() / d
                if (share <= 0.0) continue
                // Records from every origin are added together, whereas Health Connect's own
                // totals leave out overlapping data from lower-priority apps, so two sources
                // logging the same walk count twice here.
                sum = (sum ?: 0.0) + amount(r) * share
                origins += r.metadata.dataOrigin
            }
            return sum
        }

        val bpm by lazy {
            records.filterIsInstance<HeartRateRecord>().flatMap { r ->
                r.samples.filter { it.time >= s && it.time < e }.also { if (it.isNotEmpty()) origins += r.metadata.dataOrigin }
            }.map { it.beatsPerMinute }
        }

        // Each BMR sample holds until the next one (or the window end).
        fun basal(): Energy? {
            val bmr = records.filterIsInstance<BasalMetabolicRateRecord>().sortedBy { it.time }
            var kcal: Double? = null
            bmr.forEachIndexed { i, r ->
                val from = maxOf(r.time, s)
                val to = minOf(bmr.getOrNull(i + 1)?.time ?: e, e)
                if (to <= from) return@forEachIndexed
                kcal = (kcal ?: 0.0) + r.basalMetabolicRate.inKilocaloriesPerDay * Duration.between(from, to).toMillis() / 86_400_000.0
                origins += r.metadata.dataOrigin
            }
            return kcal?.let(Energy::kilocalories)
        }

        val values = mutableMapOf<AggregateMetric<Any>, Any>()
        for (m in metrics) {
            // Only these metrics are computed; Health Connect itself also aggregates others, such
            // as WeightRecord.WEIGHT_AVG, HydrationRecord.VOLUME_TOTAL and
            // SleepSessionRecord.SLEEP_DURATION_TOTAL.
            val v: Any? = when (m) {
                StepsRecord.COUNT_TOTAL -> total(StepsRecord::class) { it.count.toDouble() }?.roundToLong()
                DistanceRecord.DISTANCE_TOTAL -> total(DistanceRecord::class) { it.distance.inMeters }?.let(Length::meters)
                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL ->
                    total(ActiveCaloriesBurnedRecord::class) { it.energy.inKilocalories }?.let(Energy::kilocalories)
                TotalCaloriesBurnedRecord.ENERGY_TOTAL ->
                    total(TotalCaloriesBurnedRecord::class) { it.energy.inKilocalories }?.let(Energy::kilocalories)
                FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL -> total(FloorsClimbedRecord::class) { it.floors }
                BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL -> basal()
                HeartRateRecord.BPM_AVG -> bpm.takeIf { it.isNotEmpty() }?.average()?.roundToLong()
                HeartRateRecord.BPM_MIN -> bpm.minOrNull()
                HeartRateRecord.BPM_MAX -> bpm.maxOrNull()
                else -> throw UnsupportedOperationException("stand-in cannot aggregate ${m.metricKey}")
            }
            @Suppress("UNCHECKED_CAST")
            if (v != null) values[m as AggregateMetric<Any>] = v
        }
        // connect-testing's builder turns typed values (Long, Double, Energy, Length) into the
        // result's internal long/double maps.
        return aggregationResultOf(origins, values)
    }

    private companion object {
        val ZONE: ZoneId get() = ZoneId.systemDefault()
        val ALL_TIME = TimeRangeFilter.between(Instant.EPOCH, Instant.parse("3000-01-01T00:00:00Z"))
        /** The record type behind each metric the stand-in aggregates. */
        val METRIC_TYPES: Map<KClass<out Record>, Set<AggregateMetric<*>>> = mapOf(
            StepsRecord::class to setOf(StepsRecord.COUNT_TOTAL),
            DistanceRecord::class to setOf(DistanceRecord.DISTANCE_TOTAL),
            ActiveCaloriesBurnedRecord::class to setOf(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL),
            TotalCaloriesBurnedRecord::class to setOf(TotalCaloriesBurnedRecord.ENERGY_TOTAL),
            FloorsClimbedRecord::class to setOf(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL),
            BasalMetabolicRateRecord::class to setOf(BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL),
            HeartRateRecord::class to setOf(HeartRateRecord.BPM_AVG, HeartRateRecord.BPM_MIN, HeartRateRecord.BPM_MAX),
        )
        @Suppress("UNCHECKED_CAST")
        val TYPES = METRIC_TYPES.keys.toList() as List<KClass<Record>>

        /** Open ends become the epoch and now; local bounds use the system zone. */
        fun TimeRangeFilter.instants(): Pair<Instant, Instant> =
            (startTime ?: localStartTime?.atZone(ZONE)?.toInstant() ?: Instant.EPOCH) to
                (endTime ?: localEndTime?.atZone(ZONE)?.toInstant() ?: Instant.now())
    }
}
