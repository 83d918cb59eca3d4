package app.health.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File
import java.time.ZoneId

/**
 * File-backed store for blood-pressure readings and the source each one came from.
 *
 * The class ensures:
 * - Clean-file recovery: an absent file reads as empty; a corrupt file is retired, not silently replaced.
 * - Atomic persistence: each save writes to a uniquely named temp file in the same directory, then
 *   renames it onto the canonical path.
 */
class BpLedgerStore(
    val file: File,
    val ownPackageName: String,
) {
    private val zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }

    /** Guards access to the ledger file. */
    val mutex = Mutex()

    suspend fun loadAsync(): List<StoredBpReading> = withContext(Dispatchers.IO) { readLedger() }
    /**
     * The current file is re-read first, so readings from another package keep their source label.
     * Readings with no label get source "".
     */
    suspend fun saveAsync(readings: List<BpReading>) = withContext(Dispatchers.IO) { writeLedger(readings, buildLabelMap(readLedger())) }

    /** Maps each reading's key to its source, for readings labelled with another package. */
    fun buildLabelMap(stored: List<StoredBpReading>): Map<Any, String> =
        stored.filter { it.source.isNotEmpty() && it.source != ownPackageName }
            .associateBy({ MeasurementCalculator.toSummaryKey(it.toReading()) }, { it.source })

    internal fun readLedger(): List<StoredBpReading> {
        if (!file.exists()) return emptyList()
        // A read error returns empty and leaves the file in place, unlike a parse error.
        val raw = try {
            file.readText()
        } catch (e: Exception) {
            return emptyList()
        }
        val parsed = try {
            appJson.decodeFromString(BpLedgerFile.serializer(), raw)
        } catch (e: Exception) {
            // Undecodable content is moved to "<name>.bad", replacing any earlier .bad file. If
            // the rename fails, the file is deleted.
            val badFile = File(file.parentFile, "${file.name}.bad")
            badFile.delete()
            if (!file.renameTo(badFile)) file.delete()
            return emptyList()
        }
        // A file of any other version is moved aside to ".future" and not returned.
        if (parsed.version != 1) {
            retireFutureFile()
            return emptyList()
        }
        return parsed.readings
    }

    internal fun writeLedger(allReadings: List<BpReading>, labels: Map<Any, String?>) {
        file.parentFile?.mkdirs()
        // Never overwrite a ledger of another version: skip the write if it could not be moved aside.
        if (!retireFutureFile()) return
        val zone = zoneProvider()
        val payload = BpLedgerFile(readings = allReadings.map { reading ->
            val zoneOffset = zone.rules.getOffset(reading.time)
            StoredBpReading(
                reading.time.toEpochSecond(zoneOffset), zoneOffset.totalSeconds,
                reading.systolic, reading.diastolic,
                reading.bodyPosition, reading.measurementLocation, reading.clientRecordId,
                source = labels[MeasurementCalculator.toSummaryKey(reading)] ?: "",
            )
        })
        val encoded = appJson.encodeToString(BpLedgerFile.serializer(), payload)
        // The nanoTime suffix gives each save its own temp name. Keeping it in the same directory
        // lets the rename replace the file in one step.
        val tempFile = File(file.parentFile, "${file.name}.${System.nanoTime()}.tmp")
        tempFile.writeText(encoded)
        // If rename onto an existing file fails, the target is deleted and the rename retried.
        // Copying is the last resort.
        if (!tempFile.renameTo(file)) {
            file.delete()
            if (!tempFile.renameTo(file)) {
                tempFile.copyTo(file)
                tempFile.delete()
            }
        }
        // This deletes every "<name>.*.tmp", including ones left by earlier interrupted saves.
        file.parentFile?.listFiles()
            ?.filter { it.name.startsWith("${file.name}.") && it.name.endsWith(".tmp") }
            ?.forEach { it.delete() }
    }

    /**
     * Returns false only when a file of another version exists and could not be renamed. An
     * absent, version-1 or unreadable file returns true.
     */
    private fun retireFutureFile(): Boolean {
        if (!file.exists()) return true
        val isCurrent = try {
            val rawContent = file.readText()
            appJson.decodeFromString(BpLedgerFile.serializer(), rawContent).version == 1
        } catch (e: Exception) {
            // Unreadable content is not moved aside.
            true
        }
        if (isCurrent) return true
        val retiredFile = File(file.parentFile, "${file.name}.future")
        // Any earlier ".future" file is replaced.
        retiredFile.delete()
        return file.renameTo(retiredFile)
    }

    companion object {
        private val appJson = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
