/*
 * Runs HealthConnectRepository against records seeded into HealthConnectStandIn through
 * SeedRecords, with permissions granted through grant, so each test controls both what is stored
 * and what may be read. It checks three things: a day's totals are summed from its records, a
 * weight write carries its client record id and can be deleted by that id, and readSafely turns a
 * refused read into EmptyResult while a permitted read of nothing gives zero.
 */
package app.health.data

import android.app.Application
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.test.core.app.ApplicationProvider
import app.diagnostics.EmptyResult
import app.diagnostics.SourceValue
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@RunWith(RobolectricTestRunner::class)
class HealthConnectRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = HealthConnectRepository(app)
    private val today = LocalDate.now()

    /**
     * Grants both read and write permission for every given record type, all as one set.
     */
    private fun grant(vararg types: kotlin.reflect.KClass<out androidx.health.connect.client.records.Record>) =
        HealthConnectStandIn.grantPermissions(types.flatMap {
            listOf(HealthPermission.getReadPermission(it), HealthPermission.getWritePermission(it))
        }.toSet())

    @Test
    fun aDaysTotalsComeFromTheStoredRecords() = runBlocking {
        // Each seed line is a record kind, its start and end as day offset@time, then its values;
        // the origin line names the package that wrote them.
        SeedRecords.seed("""
            origin com.example.watch
            steps today@08:00 today@09:00 1200
            steps today@18:00 today@19:00 800
            steps today-1@08:00 today-1@09:00 5000
            total-calories today@00:00 today@12:00 1100
            heart-rate today@08:00 today@08:30 60 70 80
            sleep today-1@23:00 today@07:00 light:23:00-01:00 deep:01:00-03:00 rem:03:00-05:00 light:05:00-07:00
        """.trimIndent())
        // Grants read access to only the four types read below; weight stays ungranted in this
        // test.
        grant(StepsRecord::class, TotalCaloriesBurnedRecord::class, HeartRateRecord::class, SleepSessionRecord::class)

        val steps = repository.readSteps(today, null)
        // Today's two steps records, 1200 and 800, add up to 2000; yesterday's 5000 falls outside
        // the day.
        assertEquals(2000, steps.value)
        assertEquals(1100, repository.readTotalCaloriesValue(today, null))
        val heart = repository.readHeartRateSummary(today).value
        // Samples of 60, 70 and 80 give an average of 70, with the extremes as min and max.
        assertEquals(70, heart.average)
        assertEquals(80, heart.max)
        assertEquals(60, heart.min)
        // The session from 23:00 yesterday to 07:00 today is read as today's sleep: 480 minutes,
        // with two hours each of deep and REM.
        val sleep = repository.readSleep(today, false).data
        assertEquals(480, sleep.getTotalMinutes())
        assertEquals(120, sleep.stages.deep)
        assertEquals(120, sleep.stages.rem)
    }

    @Test
    fun aWeighInIsWrittenAndDeletedByItsClientId() = runBlocking {
        grant(WeightRecord::class)
        repository.writeWeight(today, 72.5f, "weight-$today")
        // Reads every weight record from the epoch to a day ahead, so the record is found whatever
        // time it was written.
        val all = ReadRecordsRequest(WeightRecord::class, TimeRangeFilter.between(Instant.EPOCH, Instant.now().plusSeconds(86_400)))
        val stored = HealthConnectStandIn.client().readRecords(all).records.single()
        assertEquals(72.5, stored.weight.inKilograms, 0.01)
        // This client record id is the handle deleteWeight uses below.
        assertEquals("weight-$today", stored.metadata.clientRecordId)

        repository.deleteWeight("weight-$today")
        assertTrue(HealthConnectStandIn.client().readRecords(all).records.isEmpty())
    }

    @Test
    fun aFailedReadDegradesToNoData() = runBlocking {
        // No permission granted: Health Connect refuses the read, the repository reports no data.
        val result = repository.readSafely("steps") { repository.readStepsValue(today, null) }
        // With nothing granted the read is refused, and readSafely gives EmptyResult instead of
        // throwing.
        assertSame(EmptyResult, result)
        grant(StepsRecord::class)
        // Once access is granted the same read succeeds and yields 0, because this test seeded no
        // steps.
        assertEquals(0, (repository.readSafely("steps") { repository.readStepsValue(today, null) } as SourceValue).value)
    }
}
