/*
 * Runs one of many small UI actions as a zero-argument function, with the integer kind choosing
 * the branch and target and payload as its two captured inputs. Each branch casts those inputs to
 * the types it needs. Most branches take a value out of payload and pass it to target, which is
 * treated as a one-argument callback. The other branches build a MutableState, write to an
 * existing state, call a view model or launch an activity-result request. invoke returns the new
 * state for kinds 1 and 3, the name map for kind 5, and Unit otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.activity.result.ActivityResultLauncher
import app.data.history.YearCell
import app.health.data.BpReading
import app.health.data.SourceCandidate
import app.health.data.HealthRepository
import androidx.compose.material3.TimePickerState as TimeSelection
import app.reading.HistoryRange
import app.sync.HealthViewModel
import app.trends.MovedRow
import app.trends.SteadyChip
import chart.DayChartData
import health.WaterEntry
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.namingStrategy
import java.time.LocalDate
import java.time.LocalTime
import java.util.LinkedHashMap

/** One function whose [kind] selects the action it runs on the two captured values. */
class ActionRunner(val target: Any?, val kind: Int, val payload: Any?) : () -> Any {
    /**
     * Reorders its arguments so the missing-permissions flag becomes target and the launcher
     * becomes payload, fixed to kind 13.
     */
    constructor(launcher: ActivityResultLauncher<Array<String>>, permissionsMissing: MutableState<Boolean>) :
        this(permissionsMissing, 13, launcher)

    /**
     * Casts are checked only here, so a kind paired with the wrong target or payload types fails
     * with ClassCastException when invoked, not when constructed.
     */
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val requestPermission = payload as ActivityResultLauncher<Set<String>>
                try {
                    // When no activity can handle the permission request, the Play Store opens
                    // instead, which requires target to be a Context.
                    requestPermission.launch(HealthRepository.PERMISSIONS)
                } catch (ignored: ActivityNotFoundException) {
                    openPlayStore(target as Context)
                }
            }
            1 -> {
                val preferredSource = target as BpReading?
                val cap = payload as LocalDate
                // Uses the reading's date unless it falls after cap; a null reading and a later
                // date both give cap. Example: a reading on 10 June with cap 5 June gives 5 June.
                val endDate = preferredSource?.time?.toLocalDate()?.let { d -> if (d.isAfter(cap)) null else d } ?: cap
                return mutableStateOf(endDate)
            }
            2 -> {
                val state = payload as TimeSelection
                // Seconds and nanoseconds are zero because only hour and minute are read.
                val time = LocalTime.of(state.hour, state.minute)
                (target as (Any?) -> Any?).invoke(time)
            }
            3 -> {
                val start = target as LocalDate
                val cap = payload as LocalDate
                // Clamps start so it is never after cap, e.g. start 9 May with cap 2 May yields 2
                // May.
                return mutableStateOf(if (start.isAfter(cap)) cap else start)
            }
            4 -> {
                val firstDayOfYear = (payload as YearCell).date
                (target as (Any?) -> Any?).invoke(firstDayOfYear)
            }
            5 -> {
                // Maps every alternative JSON name to its element index; a name given twice throws.
                val names = LinkedHashMap<String, Int>()
                val json = payload as Json
                val descriptor = target as SerialDescriptor
                descriptor.namingStrategy(json)
                for (i in 0 until descriptor.elementsCount) {
                    val nameAnnotations = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>()
                    // singleOrNull is null when an element has no JsonNames annotation or more
                    // than one, so such an element adds no names.
                    val nameAnnotation = nameAnnotations.singleOrNull()
                    for (name in (nameAnnotation?.names ?: emptyArray())) {
                        val elementKind = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                        // Example: if element 0 lists names a and b and element 2 also lists b,
                        // the exception reports element 2 against element 0.
                        if (name in names) throw SerializationException(
                            "The suggested name '$name' for $elementKind ${descriptor.getElementName(i)} is already one of the names for $elementKind ${
                                descriptor.getElementName(names[name]!!)
                            } in $descriptor"
                        )
                        names[name] = i
                    }
                }
                // An empty result becomes emptyMap(); otherwise keys keep the order in which
                // element indices were scanned.
                return names.ifEmpty { emptyMap() }
            }
            6 -> {
                val id = (payload as Item).id
                (target as (Any?) -> Any?).invoke(id)
            }
            7 -> {
                val destination = (payload as MovedRow).metric.destination
                (target as (Any?) -> Any?).invoke(destination)
            }
            8 -> {
                val destination = (payload as SteadyChip).metric.destination
                (target as (Any?) -> Any?).invoke(destination)
            }
            9 -> {
                val historyRange1 = payload as HistoryRange
                (target as (Any?) -> Any?).invoke(historyRange1)
            }
            10 -> {
                // The reading's clientRecordId replaces whatever the shared state held before.
                val timestamp = (target as BpReading).clientRecordId
                val values = payload as MutableState<String?>
                values.value = timestamp
            }
            11 -> {
                val history = payload as DayChartData
                (target as (Any?) -> Any?).invoke(history)
            }
            12 -> {
                val log = payload as WaterEntry
                (target as (Any?) -> Any?).invoke(log)
            }
            13 -> {
                if (!(target as MutableState<Boolean>).value) {
                    val importImportLauncher = payload as ActivityResultLauncher<Array<String>>
                    importImportLauncher.launch(arrayOf("*/*"))
                }
            }
            14 -> {
                val viewModel = target as HealthViewModel
                viewModel.setExcluded(payload as String, false)
            }
            15 -> {
                val viewModel = target as HealthViewModel
                viewModel.clearHistory()
                // The flag is cleared only after clearHistory returns, so if that call throws the
                // flag stays set.
                val confirmDelete = payload as MutableState<Boolean>
                confirmDelete.value = false
            }
            else -> {
                // Every kind not matched above, including negative values and values above 15,
                // ends here and needs a SourceCandidate payload.
                val label = (payload as SourceCandidate).label
                (target as (Any?) -> Any?).invoke(label)
            }
        }
        // Branches that do not return early all give Unit.
        return Unit
    }
}
