package app.data.history

import android.app.Application
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The local history: one [HistorySnapshot] per day in filesDir/history/daily-history.tsv. */
class DailyHistory(context: Application) {

    val historyDir: File = File(context.filesDir, "history")
    var onError: (String, Exception?) -> Unit = { message: String, error: Exception? -> println("history: $message: ${error?.message}") }
    // The Mutex serializes every read-modify-write of the history file and the shared cache.
    val mutex: Mutex = Mutex()
    // Set by readAll when the history file could not be read; nothing may then be written over it.
    internal var readFailed: Boolean = false
    var cached: MutableMap<LocalDate, HistorySnapshot>? = null
        // Kept in date order whoever sets it (import, delete); readAll's map already is one.
        set(value) { field = if (value == null || value is java.util.TreeMap) value else java.util.TreeMap(value) }

    fun readAll(): MutableMap<LocalDate, HistorySnapshot> {
        // The cached map is returned as-is, so saveRecent mutates the cache directly, even when
        // the write that follows fails.
        readFailed = false
        val cachedMap = cached
        if (cachedMap != null) {
            return cachedMap
        }
        val dir = historyDir
        // Kept in date order: summary() takes the first key as the earliest stored day.
        val map: MutableMap<LocalDate, HistorySnapshot> = java.util.TreeMap(try {
            val file = File(dir, "daily-history.tsv")
            if (!file.exists()) {
                // Recover a write that was interrupted before the final rename.
                File(dir, "daily-history.tsv.tmp").takeIf { it.exists() }?.renameTo(file)
            }
            if (!file.exists()) {
                LinkedHashMap()
            } else {
                val result = HistoryCsvCodec.parse(file.readText())
                // Any result other than OkRows counts as empty history. associateBy keeps
                // the last record for each date.
                if (result is OkRows) {
                    result.rows.associateBy { it.date }.toMutableMap()
                } else {
                    readFailed = true
                    LinkedHashMap()
                }
            }
        } catch (e: Exception) {
            onError("read failed", e)
            readFailed = true
            LinkedHashMap()
        })
        // Empty results from a failed read are not cached, so disk is read again next time.
        if (!readFailed) {
            cached = map
        }
        return map
    }

    fun writeAll(map: Map<LocalDate, HistorySnapshot>): Boolean {
        val dir = historyDir
        try {
            dir.mkdirs()
            // Writing to a temporary file and renaming it means an interrupted write leaves the
            // old file or a tmp that readAll recovers.
            val tmp = File(dir, "daily-history.tsv.tmp")
            tmp.writeText(HistoryCsvCodec.format(map.values.toList()))
            // renameTo can fail when the target exists, so the target is deleted and the rename
            // tried once more.
            if (!tmp.renameTo(File(dir, "daily-history.tsv"))) {
                File(dir, "daily-history.tsv").delete()
                if (!tmp.renameTo(File(dir, "daily-history.tsv"))) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            onError("write failed", e)
        }
        return false
    }

    suspend fun loadAll(): List<HistorySnapshot> = withContext(Dispatchers.IO) {
        mutex.withLock { readAll().values.toList() }
    }

    suspend fun reload(): List<HistorySnapshot> = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Clearing the cache forces the next read to go to disk.
            cached = null
            readAll().values.toList()
        }
    }

    suspend fun saveRecent(records: List<HistorySnapshot>, today: LocalDate, days: Long): Boolean {
        // The window is inclusive at both ends. days = 6 keeps today and the six days before it.
        val recent = records.filter { !it.date.isAfter(today) && !it.date.isBefore(today.minusDays(days)) }
        // An empty window returns true without touching disk.
        if (recent.isEmpty()) {
            return true
        }
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                val map = readAll()
                if (readFailed) {
                    return@withLock false
                }
                for (record in recent) {
                    // A later record with the same date replaces the earlier one.
                    map[record.date] = record
                }
                writeAll(map)
            }
        }
    }

    // Merges two snapshots of one day: the new snapshot's values win, and values it lacks keep
    // the old snapshot's.
    fun mergeRecords(old: HistorySnapshot?, new: HistorySnapshot): HistorySnapshot {
        if (old == null) return new
        return new.copy(
            sourcePkg = new.sourcePkg ?: old.sourcePkg,
            originCount = new.originCount ?: old.originCount,
            steps = new.steps ?: old.steps,
            stepsUnfiltered = new.stepsUnfiltered ?: old.stepsUnfiltered,
            distanceMeters = new.distanceMeters ?: old.distanceMeters,
            calories = new.calories ?: old.calories,
            activeCalories = new.activeCalories ?: old.activeCalories,
            activeMinutes = new.activeMinutes ?: old.activeMinutes,
            floors = new.floors ?: old.floors,
            restingHr = new.restingHr ?: old.restingHr,
            hrvMs = new.hrvMs ?: old.hrvMs,
            sleepTotalMin = new.sleepTotalMin ?: old.sleepTotalMin,
            sleepDeepMin = new.sleepDeepMin ?: old.sleepDeepMin,
            sleepRemMin = new.sleepRemMin ?: old.sleepRemMin,
            sleepLightMin = new.sleepLightMin ?: old.sleepLightMin,
            sleepAwakeMin = new.sleepAwakeMin ?: old.sleepAwakeMin,
            sleepNapMin = new.sleepNapMin ?: old.sleepNapMin,
            hydrationMl = new.hydrationMl ?: old.hydrationMl,
            weightKg = new.weightKg ?: old.weightKg,
            breathingRate = new.breathingRate ?: old.breathingRate,
            basalCalories = new.basalCalories ?: old.basalCalories,
        )
    }
}

// The history store is DailyHistory; GrantStore is the name its extension functions use.
typealias GrantStore = DailyHistory
