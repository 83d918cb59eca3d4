/*
 * Writes one blood pressure reading to the repository, mirrors it into the local ledger, and bumps
 * version counters so dependent views see the change. Without write permission it only posts a
 * write prompt and stops. Cancellation is rethrown, and any other exception is logged with its
 * message stored in uiState.error.
 */
package app.sync

import app.health.data.BpReading
import app.health.data.HealthRepository
import app.health.data.RecordsSyncCoroutine
import app.diagnostics.OperationErrorLogger
import kotlinx.coroutines.CancellationException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID

internal class WriteBloodPressureCoroutine(
    private val viewModel: MainViewModel,
    private val sourceId: String?,
    private val measuredAt: LocalDateTime,
    private val systolic: Int,
    private val diastolic: Int,
    private val bodyPosition: Int,
    private val measurementLocation: Int
) {
    suspend operator fun invoke() {
        try {
            // The permission check comes first, so nothing is written and no counter changes when
            // access is missing.
            if (!viewModel.repository.isPermissionGranted(HealthRepository.writeBloodPressurePermission)) {
                val required = setOf(HealthRepository.writeBloodPressurePermission)
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    writePrompt = WritePrompt(
                        message = "Allow PulseLog to save blood pressure to Health Connect to log a reading.",
                        permissions = required
                    )
                )
                return
            }
            // A supplied sourceId is reused as the client record id, and otherwise a random one
            // with a fixed prefix is made, so the repository record and the ledger entry share one
            // id.
            val id = sourceId ?: "pulselog-bp-${UUID.randomUUID()}"
            viewModel.repository.writeBloodPressure(
                time = measuredAt,
                systolic = systolic,
                diastolic = diastolic,
                bodyPosition = bodyPosition,
                measurementLocation = measurementLocation,
                clientRecordId = id
            )
            // Readings dated in the future are stored at the current time.
            val defaultZone = ZoneId.systemDefault()
            val now = Instant.now()
            // For example, a reading set for tomorrow becomes the current instant, while a past
            // reading at 08:15:20.9 becomes 08:15:20, both in the system zone.
            val normalizedTime = measuredAt.atZone(defaultZone).toInstant()
                .let { if (it.isAfter(now)) now else it }
                .truncatedTo(ChronoUnit.SECONDS)
                .atZone(defaultZone)
                .toLocalDateTime()
            // A failed ledger update does not fail the write.
            runCatching {
                RecordsSyncCoroutine(
                    viewModel.bpLedgerStore,
                    listOf(
                        BpReading(
                            time = normalizedTime,
                            systolic = systolic.coerceIn(20, 200),
                            diastolic = diastolic.coerceIn(10, 180),
                            bodyPosition = bodyPosition,
                            measurementLocation = measurementLocation,
                            clientRecordId = id
                        )
                    )
                ).sync()
            }
            // This still runs when the ledger sync failed, because runCatching absorbed that
            // failure.
            viewModel.dataVersion.incrementAndGet()
            viewModel.uiState.value = viewModel.uiState.value.copy(
                bpDataVersion = viewModel.uiState.value.bpDataVersion + 1
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            OperationErrorLogger.log("writeBloodPressure", error)
            viewModel.uiState.value = viewModel.uiState.value.copy(error = error.message)
        }
    }
}
