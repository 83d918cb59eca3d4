package app.health

import android.content.Context
import app.data.history.Ok
import app.data.history.StoredDay
import app.data.history.StoredDayMapper
import java.io.File
import kotlinx.coroutines.sync.Mutex

/**
 * The per-day cache: one StoredDay JSON file per epoch day in [first]. Callers hold [mutex]
 * around every read and write.
 */
class ProcessorHolder(val first: File) {

    constructor(context: Context) : this(File(context.filesDir, "days"))

    val mutex = Mutex()

    fun fileFor(epochDay: Long): File = File(first, "$epochDay.json")

    // A missing, unreadable or newer-version file reads as no entry.
    fun readEntry(epochDay: Long): StoredDay? {
        val file = fileFor(epochDay)
        if (!file.exists()) return null
        val text = try {
            file.readText()
        } catch (e: Exception) {
            return null
        }
        return (StoredDayMapper.parse(text) as? Ok)?.day
    }

    // Written to a temporary file and renamed, so an interrupted write leaves the old entry.
    fun writeEntry(day: StoredDay): Boolean =
        try {
            first.mkdirs()
            val target = fileFor(day.epochDay)
            val tmp = File(first, "${day.epochDay}.json.tmp")
            tmp.writeText(StoredDay.serializerLazy.encodeToString(StoredDay.serializer(), day))
            tmp.renameTo(target) || (target.delete() && tmp.renameTo(target))
        } catch (e: Exception) {
            false
        }
}
