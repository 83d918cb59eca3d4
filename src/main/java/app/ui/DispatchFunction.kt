/*
 * Packs many small UI callbacks into one function object. The branch fixed at construction picks
 * the behaviour, and the untyped values first and second mean different things for each branch.
 * invoke casts its argument and both values to what that branch expects, so a wrong pairing throws
 * ClassCastException only when the function is called.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.data.history.DayState
import app.data.history.HistoryCsvCodec
import app.data.history.HistorySnapshot
import app.data.history.NotRecorded
import app.data.history.NotYet
import app.data.history.StoredDay
import app.data.history.StoredDayMapper
import app.data.history.Value
import app.data.history.YearCell
import app.health.data.DataType
import app.health.data.MetricDescriptor
import app.health.data.WaterDay
import app.health.ui.optionLabel
import app.settings.DisplayUnits
import app.settings.UnitSetting
import app.settings.UnitSystem
import app.sync.HealthViewModel
import calendar.pager.Period2
import health.HeartRateStats
import health.SleepData
import health.WaterEntry
import health.WeightReading
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class DispatchFunction : (Any?) -> Any? {
    /**
     * Captured values whose types are checked only by the casts inside invoke.
     */
    val first: Any?
    val second: Any?
    val branch: Int

    /**
     * Parameter order is first, branch, second, which differs from the field order; the permission
     * screen passes a Context, 0 and a launcher.
     */
    constructor(first: Any?, branch: Int, second: Any?) {
        this.first = first
        this.second = second
        this.branch = branch
    }

    // Branch 14 maps a stored day; the view model and snapshots are not kept. Only days with an
    // empty heart-rate timeline are mapped, so there are no heart-rate ranges.
    constructor(first: LocalDate, second: List<HistorySnapshot>, viewModel: HealthViewModel) {
        this.first = first
        this.second = emptyList<app.health.HourlyHeartRate>()
        this.branch = 14
    }

    /**
     * Side-effect branches yield Unit, branches 3, 9 and 13 yield a Boolean, and the final arm
     * yields a mapped day or null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 ->
                {
                    // If no activity can handle the permission request, the captured Context goes
                    // to openPlayStore instead.
                    val permissions = p1 as Set<String>
                    val launcher = second as ActivityResultLauncher<Set<String>>
                    try {
                        launcher.launch(permissions)
                    } catch (e: ActivityNotFoundException) {
                        openPlayStore(first as Context)
                    }
                    Unit
                }


            // Branches 2 and 5 (kotlinx.coroutines lambdas) are in DispatchFunctionLibrary.kt.
            1 ->
                {
                    // For example, a measured height of 300 px at density 2.0 stores 150 dp in the
                    // captured state.
                    val size = p1 as IntSize
                    val scale = with(first as Density) { size.height.toDp() }
                    (second as MutableState<Dp>).value = scale
                }


            3 ->
                {
                // True for snapshots on the captured weekday within the 90 days before the
                // captured reference day, excluding that day itself; a matching day 91 days back
                // fails.
                val snap = p1 as HistorySnapshot
                val date = snap.date
                    (date.dayOfWeek == first as DayOfWeek &&
                            date != second as LocalDate &&
                            !date.isBefore((second as LocalDate).minusDays(90L)) &&
                            !date.isAfter(second))
                }


            4 ->
                {
                    // Blank lines are ignored. A wrong field count, or any throw while building
                    // the snapshot such as a bad date, increments the captured IntRef, and a good
                    // row goes into the captured list.
                    val line = p1 as String
                    if (line.isNotBlank()) {
                    // Rows carry 23 fields; 22-field rows lack the last column.
                        val parts = line.split('\t'.toString())
                        // A 21- or 24-field row therefore counts as rejected.
                        val snap: HistorySnapshot? = if (parts.size != 23 && parts.size != 22) {
                            null
                        } else {
                            // Breathing rate is parsed as an integer, while HRV is parsed as a
                            // float and then rounded, so 42.6 becomes 43; fields with no column
                            // are null.
                            try {
                                // Columns 6-9 (heart rate average/min/max/samples), 14 (restless sleep) and 21
                                // (VO2 max) have no HistorySnapshot field and are not kept.
                                HistorySnapshot(
                                    date = LocalDate.parse(parts[0]),
                                    recordedAt = Instant.parse(parts[1]),
                                    sourcePkg = parts[2].ifEmpty { null },
                                    originCount = null,
                                    steps = HistoryCsvCodec.parseIntOrNull(parts[3]),
                                    stepsUnfiltered = null,
                                    sleepTotalMin = HistoryCsvCodec.parseIntOrNull(parts[4]),
                                    calories = HistoryCsvCodec.parseIntOrNull(parts[5]),
                                    activeCalories = null,
                                    distanceMeters = HistoryCsvCodec.parseIntOrNull(parts[10]),
                                    activeMinutes = HistoryCsvCodec.parseIntOrNull(parts[11]),
                                    hydrationMl = HistoryCsvCodec.parseIntOrNull(parts[12]),
                                    sleepAwakeMin = HistoryCsvCodec.parseIntOrNull(parts[13]),
                                    sleepNapMin = null,
                                    sleepRemMin = HistoryCsvCodec.parseIntOrNull(parts[15]),
                                    sleepLightMin = HistoryCsvCodec.parseIntOrNull(parts[16]),
                                    sleepDeepMin = HistoryCsvCodec.parseIntOrNull(parts[17]),
                                    restingHr = HistoryCsvCodec.parseIntOrNull(parts[18]),
                                    breathingRate = HistoryCsvCodec.parseIntOrNull(parts[19])?.toFloat(),
                                    hrvMs = HistoryCsvCodec.parseFloatOrNull(parts[20])?.roundToInt(),
                                    weightKg = null,
                                    basalCalories = null,
                                    floors = if (parts.size > 22) HistoryCsvCodec.parseIntOrNull(parts[22]) else null,
                                )
                            } catch (e: Exception) {
                                // Only this row is rejected, and the exception does not escape
                                // invoke.
                                null
                            }
                        }
                        // Each non-blank line ends up in exactly one place: the list or the
                        // rejected count.
                        if (snap != null) {
                            (second as ArrayList<HistorySnapshot>).add(snap)
                        } else {
                            (first as Ref.IntRef).element++
                        }
                    }
                    Unit
                }


            6 ->
                {
                    // Sets the accessibility description of a year-grid cell from its formatted
                    // date and its DayState.
                    val drawScope: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                    val fmt = second as DateTimeFormatter
                    val cell = first as YearCell
                    val state: DayState = cell.state
                    // Gives text like "<date> · goal met"; any other DayState reads "not yet".
                    val text = cell.date.format(fmt) + " \u00b7 " + when (state) {
                        is Value -> if (state.metGoal) "goal met" else "under goal"
                        // NotRecorded is matched by equality; NotYet and any other state reach the
                        // else arm.
                        NotRecorded -> "not recorded"
                        else -> "not yet"
                    }
                    drawScope.contentDescription = text
                }


            7 ->
                {
                    // Works like branch 1, but second is the Density and first is a callback that
                    // receives the Dp.
                    val size = p1 as IntSize
                    val scale = with(second as Density) { size.height.toDp() }
                    (first as (Any?) -> Unit).invoke(scale)
                }


            8 ->
                {
                // The first label match wins, so with duplicate labels the earliest period is
                // passed; with no match the callback is not called.
                val name = p1 as String
                val period = (first as List<Period2>).let { list ->
                    var result: Period2? = null
                    for (item in list) {
                        val match = optionLabel(item) == name
                        if (match) {
                            result = item
                            break
                        }
                    }
                    result
                }
                    if (period != null) {
                        (second as (Any?) -> Unit).invoke(period)
                    }
                    Unit
                }


            9 -> {
                // Inclusive range check: the upper end is the captured date, and the lower end is
                // the state's date or, when that is null, the upper date, so then only that one
                // day passes.
                val day = p1 as LocalDate
                val after = (second as MutableState<LocalDate?>).value
                    ?: (first as LocalDate)
                !(day.isAfter(first as LocalDate) || day.isBefore(after))
            }

            10 ->
                {
                // Entries without an origin, or from the captured package, leave the state
                // unchanged.
                val mine = p1 as WaterEntry
                val mutable = second as MutableState<WaterEntry?>
                if (mine.originPkg != null && mine.originPkg != first as String?) {
                    mutable.value = mine
                }
                Unit
                }


            11 ->
                {
                // Imperial input is multiplied by 29.5735 and rounded before setWaterGoal, so 64
                // becomes 1893; metric input passes through unchanged.
                val input = p1 as Int
                val units = second as DisplayUnits
                val ml = when (units.volume) {
                    UnitSystem.METRIC -> input
                    UnitSystem.IMPERIAL -> (input * 29.5735).roundToInt()
                }
                    (first as HealthViewModel).setWaterGoal(ml)
                    Unit
                }


            12 ->
                {
                val index = p1 as Int
                // An index outside UnitSystem.entries throws IndexOutOfBoundsException.
                val system = UnitSystem.entries[index]
                val setting = second as UnitSetting
                    (first as HealthViewModel).setUnitSystem(setting, system)
                    Unit
                }


            13 ->
                {
                val null_val = p1
                // True when the value counts as empty for the primary data type; for numeric
                // types, null, a value of another type and zero are all empty.
                val descriptor = (second as MetricDescriptor).primary
                when (descriptor) {
                    DataType.STEPS -> (null_val as? Int ?: 0) == 0
                    DataType.DISTANCE -> (null_val as? Int ?: 0) == 0
                    DataType.CALORIES -> (null_val as? Int ?: 0) == 0
                    DataType.ACTIVE_MINUTES -> (null_val as? Int ?: 0) == 0
                    DataType.SLEEP -> {
                        val sd = null_val as? SleepData
                        // Sleep with any total time or at least one nap counts as present.
                        sd == null || (sd.getTotalMinutes() == 0 && sd.naps.isEmpty())
                    }
                    DataType.HEART_RATE -> {
                        val hr = null_val as? HeartRateStats
                        // Heart rate is empty only when both max and average are zero.
                        hr == null || (hr.max == 0 && hr.average == 0)
                    }

                    DataType.RESTING_HR -> (null_val as? Int ?: 0) == 0
                    DataType.HYDRATION -> {
                        val w = null_val as? WaterDay
                        // Hydration with entries still counts as present even when the total is
                        // zero.
                        w == null || (w.totalMl == 0 && w.entries.isEmpty())
                    }

                    // Any WeightReading counts as present regardless of its value.
                    DataType.WEIGHT -> null_val !is WeightReading
                    // Breathing also treats negative rates as empty.
                    DataType.BREATHING -> (null_val as? Float ?: 0f) <= 0f
                    DataType.HRV -> (null_val as? Int ?: 0) == 0
                    // Blood pressure is empty for every value.
                    DataType.BLOOD_PRESSURE -> true
                    DataType.FLOORS -> (null_val as? Int ?: 0) == 0
                }
                }


            else -> {
                // runCatching turns a failing conversion into null instead of a throw. toDay()
                // then runs again for the data argument, and the date comes from the captured
                // value, not from the entity.
                val entity = p1 as StoredDay?
                entity?.let { e ->
                    val parsed = runCatching { e.toDay() }
                    e.takeIf { parsed.isSuccess && it.hrTimeline.isEmpty() }
                        ?.let {
                            // readAt converts the stored epoch milliseconds to an Instant.
                            StoredDayMapper.fromData(
                                date = first as LocalDate,
                                data = e.toDay(),
                                heartRateRanges = second as List<app.health.HourlyHeartRate>,
                                trends = e.toTrends(),
                                source = e.toSource(),
                                grantedReads = e.grantedReads.toSet(),
                                readAt = Instant.ofEpochMilli(e.readAtMillis),
                            )
                        }
                }
            }
        }
    }
}
