package app.sync

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.health.connect.client.permission.HealthPermission
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.browse.ImportResultLoader
import app.data.history.CheckedDayRecordRead
import app.data.history.DayFileDelete
import app.data.history.DayFileRead
import app.data.history.DayRecordRead
import app.data.history.GrantStore
import app.data.history.HistoryCsvCodec
import app.data.history.HistorySnapshot
import app.data.history.HistoryTimeMath
import app.data.history.StoredDay
import app.data.history.StoredDayMapper
import app.data.history.snapshotEntries
import app.diagnostics.ErrorLogger
import app.health.ProcessorHolder
import app.health.data.ActivityByDayLoader
import app.health.data.Availability
import app.health.data.BpLedgerStore
import app.health.data.BpReading
import app.health.data.DayReadResult
import app.health.data.HealthConnectRepository
import app.health.data.HealthConnectSupport
import app.health.data.LedgerSnapshotTask
import app.health.data.RecordsGroupingCoroutine
import app.health.data.WeighIn
import app.settings.UnitSystem
import app.trends.TrendPeriod
import app.trends.TrendsBuilder
import app.trends.TrendsPage
import health.DailyData
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.DisplayUnitsOption
import settings.Settings
import settings.SettingsPreferences
import ui.FlowCollector

/**
 * The dashboard's view model: holds the Health Connect repository, the local stores and the
 * state the screens collect, and runs the refresh, load, write and history jobs in
 * [viewModelScope]. One instance per activity, kept across configuration changes.
 */
class HealthViewModel(application: Application) : AndroidViewModel(application) {

    /** Health Connect gateway; the client inside is created on first use. */
    @JvmField
    val repository = HealthConnectRepository(application)

    @JvmField
    val prefs: SharedPreferences = application.getSharedPreferences("health_dashboard", Context.MODE_PRIVATE)

    /** Local history, one row per day. */
    @JvmField
    val history = GrantStore(application)

    /** Per-day snapshot files, one StoredDay per date. */
    @JvmField
    val processor = ProcessorHolder(application)

    /** Blood-pressure readings this app wrote, kept beside Health Connect. */
    @JvmField
    val bpLedgerStore = BpLedgerStore(File(application.filesDir, "bp-ledger.json"), application.packageName)

    @JvmField
    val settings = MutableStateFlow(SettingsPreferences.read(prefs))

    @JvmField
    val uiState = MutableStateFlow(initialState(application))

    /** Rows of the local history store, oldest first. */
    @JvmField
    val historyState = MutableStateFlow<List<HistorySnapshot>>(emptyList())

    /** Bumped after blood-pressure and history writes so cached rows are read again. */
    @JvmField
    val dataVersion = AtomicInteger()

    /** Days of Health Connect blood-pressure readings merged into the ledger's list. */
    private val historyWindowDays = 30

    var loadJob: Job? = null
    var backfillJob: Job? = null
    var deepScanJob: Job? = null
    var syncJob: Job? = null

    /** The follow-up work of the last load (history rows), awaited by writes before they finish. */
    @JvmField
    var pendingJob: Job? = null

    /** History rows as read at [cachedIndex] (the [dataVersion] value then; -1 = not read). */
    var cachedRows: List<HistorySnapshot>? = null
    var cachedIndex = -1

    /** Days read this session; valid while [cachedKey] (source, muted water, grants) is unchanged. */
    var cachedByDate: Map<LocalDate, CachedDay> = emptyMap()
    var cachedKey: DayCacheKey? = null

    /** Bumped to drop the results of loads started before. */
    var currentGeneration = 0

    /** When the last full (pull-to-refresh) reload started; ViewModelAction throttles on it. */
    var lastRefresh: Instant? = null

    /** Days written by this app since the last full refresh; their cached copies are not used. */
    val _editLog = mutableSetOf<LocalDate>()

    private var dismissedWritePrompt: WritePrompt? = null

    init {
        // The local history is on screen (trends, calendar, weights) before the first day read ends.
        viewModelScope.launch { historyState.value = history.snapshotEntries() }
    }

    private fun initialState(application: Application): DashboardUiState {
        val today = LocalDate.now()
        return DashboardUiState(
            selectedDate = today,
            today = today,
            dayData = null,
            weightDataVersion = 0,
            bpDataVersion = 0,
            hrTimeline = emptyList(),
            hrSamples = emptyList(),
            weeklyTrends = emptyList(),
            isLoading = true,
            hasPermissions = false,
            healthConnectAvailable = false,
            demoScenario = DataScenario.NORMAL,
            sleepDataVersion = 0,
            hydrationDataVersion = 0,
            checking = true,
            demoMode = false,
            grantedCount = 0,
            error = null,
            cards = emptyMap(),
            availability = HealthConnectSupport.getAvailability(application),
            grantedReads = emptySet(),
            refreshing = false,
            writePrompt = null,
            showBasalPrompt = false,
            showHistoryPrompt = false,
            historyReadGranted = false,
            activitySource = null,
            usualSteps = null,
            usualStepsSamples = 0,
            latestBp = null,
            dataReadAt = null,
            isSyncing = false,
            saving = false,
            sampleBannerDismissed = prefs.getBoolean("sample_banner_dismissed", false),
        )
    }

    private fun edit(transform: DashboardUiState.() -> DashboardUiState) {
        uiState.value = uiState.value.transform()
    }

    // ---- refresh and loading ----

    /**
     * Checks Health Connect's availability and grants, then loads the selected day. [force]
     * drops the days read this session first, so nothing cached is shown again.
     */
    fun refresh(force: Boolean = false) {
        if (force) {
            cachedByDate = emptyMap()
            cachedKey = null
        }
        val availability = HealthConnectSupport.getAvailability(getApplication())
        val today = LocalDate.now()
        edit {
            copy(
                availability = availability,
                healthConnectAvailable = availability == Availability.AVAILABLE,
                today = today,
                // A selection left on yesterday's "today" moves to the new day.
                selectedDate = if (selectedDate == this.today) today else selectedDate,
            )
        }
        if (availability != Availability.AVAILABLE) {
            edit { copy(isLoading = false, checking = false) }
            return
        }
        edit { copy(checking = true) }
        viewModelScope.launch { DashboardRefresher(this@HealthViewModel, true, availability).refresh() }
    }

    /**
     * (Re)loads the selected day. [isLoadMore] is a user-asked reload: it reads Health Connect
     * again even when the day was read this session, and starts the refresh throttle.
     */
    fun loadData(isLoadMore: Boolean) {
        loadJob?.cancel()
        val generation = ++currentGeneration
        if (isLoadMore) lastRefresh = Instant.now()
        loadJob = viewModelScope.launch {
            try {
                loadCurrentDay(generation, isLoadMore)
            } finally {
                if (generation == currentGeneration) setRefreshing(false)
            }
        }
    }

    private suspend fun loadCurrentDay(generation: Int, reread: Boolean) {
        val state = uiState.value
        val date = state.selectedDate
        if (state.demoMode) {
            val sample = SampleData.day(state.demoScenario, date)
            edit {
                copy(
                    dayData = sample,
                    hrTimeline = SampleData.hourlyHeartRate(state.demoScenario),
                    hrSamples = emptyList(),
                    weeklyTrends = SampleData.week(state.demoScenario, date),
                    cards = emptyMap(),
                    isLoading = false,
                    error = null,
                )
            }
            return
        }
        val granted = state.grantedReads
        val current = settings.value
        val key = DayCacheKey(date, current.activitySource, current.mutedWaterSources, granted)
        if (cachedKey?.copy(date = date) != key) cachedByDate = emptyMap()
        cachedKey = key
        val cached = if (!reread && date !in _editLog) cachedByDate[date] else null
        val day = cached ?: try {
            // Only the first read blanks the screen; later reads keep the open screen (and its navigation).
            edit { copy(isLoading = dayData == null, error = null) }
            readDay(date, granted)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (generation == currentGeneration) edit { copy(isLoading = false, error = e.message) }
            return
        }
        if (generation != currentGeneration) return
        if (cached == null) {
            cachedByDate = cachedByDate + (date to day)
            _editLog.remove(date)
        }
        publishDashboard(day)
        viewModelScope.launch { loadRows(date) }
        pendingJob = viewModelScope.launch { persistDay(date, day, granted) }
        if (date == state.today) startHistoryJobs(date, granted)
    }

    /**
     * Fills the local history in the background (the recent days), started only when no fill is
     * running; after it, the deep sweep of older days (DeepSegmentSync, with the history
     * permission) reads the remaining history segment by segment.
     */
    private fun startHistoryJobs(today: LocalDate, granted: Set<String>) {
        if (backfillJob?.isActive != true) {
            backfillJob = viewModelScope.launch {
                edit { copy(isSyncing = true) }
                try {
                    BackfillCoverage(this@HealthViewModel, today, settings.value.activitySource.orEmpty(), settings.value.mutedWaterSources, granted).backfill()
                    refreshSummary()
                    loadRows(uiState.value.selectedDate)
                } finally {
                    edit { copy(isSyncing = false) }
                }
            }
        }
        if (deepScanJob?.isActive != true) {
            val previous = backfillJob
            deepScanJob = viewModelScope.launch {
                DeepSegmentSync(previous, emptySet(), this@HealthViewModel, false).run()
                loadRows(uiState.value.selectedDate)
            }
        }
    }

    /** Reads one day: the day's metrics and the hourly heart rate together, then the week's trends. */
    private suspend fun readDay(date: LocalDate, granted: Set<String>): CachedDay = coroutineScope {
        val (result, heartRate) = LoadAllDataCoroutine(this@HealthViewModel, date, settings.value.mutedWaterSources, granted)(this)
        val dayResult = result as DayReadResult
        val trends = runHealthRead { ReadBloodPressureCoroutine(this@HealthViewModel, date, dayResult, granted)() }
        val cards = LinkedHashMap<String, Any>()
        for ((type, outcome) in dayResult.outcomes) cards[type.name] = outcome
        CachedDay(dayResult, heartRate.ranges, heartRate.events, trends, cards, Instant.now())
    }

    @Suppress("UNCHECKED_CAST")
    private fun publishDashboard(day: CachedDay) {
        edit {
            copy(
                dayData = day.dayResult.data,
                hrTimeline = day.hrTimeline as List<health.HeartRateRange>,
                hrSamples = day.hrSamples as List<chart.DatedValue>,
                weeklyTrends = day.trends as List<health.WeeklyTrend>,
                cards = day.cards as Map<String, app.health.data.DataTypeOutcome>,
                activitySource = day.dayResult.source,
                dataReadAt = day.readAt,
                isLoading = false,
                error = null,
            )
        }
    }

    /** Writes the day's snapshot file and its history row, then republishes the history rows. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun persistDay(date: LocalDate, day: CachedDay, granted: Set<String>) {
        try {
            val result = day.dayResult
            val stored = StoredDayMapper.fromData(
                date = date,
                data = result.data,
                heartRateRanges = day.hrTimeline as List<health.HeartRateRange>,
                trends = day.trends as List<health.WeeklyTrend>,
                source = result.source,
                grantedReads = granted,
                readAt = day.readAt,
            )
            saveDay(stored, true)
            val today = uiState.value.today
            val record = toDailyRecord(
                current = result.data,
                outcomes = result.outcomes,
                source = result.source,
                readFailures = result.readFailures,
                updatedAt = day.readAt,
                weightWindow = result.weightWindow,
            )
            HistoryLoader(this, listOf(record), today).load()
            dataVersion.incrementAndGet()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.log("persistDay", e)
        }
    }

    /** After leaving demo mode: forgets this session's reads and refreshes from Health Connect. */
    fun reloadAll() {
        cachedByDate = emptyMap()
        cachedKey = null
        _editLog.clear()
        refresh(force = true)
    }

    fun cancelLoading() {
        currentGeneration++
        loadJob?.cancel()
        loadJob = null
    }

    /** Ends a pull-to-refresh that was skipped by the two-minute throttle. */
    suspend fun finishRefresh() {
        setRefreshing(false)
    }

    fun setRefreshing(refreshing: Boolean) {
        edit { copy(refreshing = refreshing) }
    }

    fun setChecking(checking: Boolean) {
        edit { copy(checking = checking) }
    }

    /** Shows the basal and history prompts again (when their conditions hold), or hides both. */
    fun setPromptsVisible(visible: Boolean) {
        if (visible) {
            prefs.edit().remove("basal_prompt_done").remove("history_prompt_done").apply()
            val state = uiState.value
            val basal = shouldShowBasalPrompt(state.grantedReads)
            edit { copy(showBasalPrompt = basal, showHistoryPrompt = shouldShowHistoryPrompt(grantedReads, historyReadGranted, basal)) }
        } else {
            edit { copy(showBasalPrompt = false, showHistoryPrompt = false) }
        }
    }

    /** Hides the write-permission prompt, or shows the last dismissed one again. */
    fun setWritePromptVisible(visible: Boolean) {
        if (visible) {
            val prompt = dismissedWritePrompt ?: return
            dismissedWritePrompt = null
            edit { copy(writePrompt = prompt) }
        } else {
            dismissWritePrompt()
        }
    }

    fun dismissWritePrompt() {
        uiState.value.writePrompt?.let { dismissedWritePrompt = it }
        edit { copy(writePrompt = null) }
    }

    fun dismissSampleBanner() {
        prefs.edit().putBoolean("sample_banner_dismissed", true).apply()
        edit { copy(sampleBannerDismissed = true) }
    }

    /** Non-suspending dashboard rebuild from the (possibly cached) selected day. */
    fun refreshDashboard() {
        loadData(false)
    }

    /** Rebuilds the dashboard; with [wait] returns only when the load has finished. */
    suspend fun refreshDashboard(wait: Boolean) {
        loadData(false)
        if (wait) {
            loadJob?.join()
            pendingJob?.join()
        }
    }

    /** Reads the selected day again after a write, bypassing the days read this session. */
    suspend fun reload() {
        val date = uiState.value.selectedDate
        _editLog.add(date)
        cachedByDate = cachedByDate - date
        loadJob?.cancel()
        loadCurrentDay(++currentGeneration, true)
    }

    /**
     * Reads [days] from Health Connect again: their snapshot files and history rows are stored
     * anew, so what was deleted from them no longer shows.
     */
    suspend fun reloadDays(days: List<LocalDate>) {
        val granted = uiState.value.grantedReads
        for (day in days) {
            val read = readDay(day, granted)
            withContext(Dispatchers.IO) { DayFileDelete(processor, day)() }
            cachedByDate = cachedByDate - day
            _editLog.add(day)
            persistDay(day, read, granted)
        }
    }

    /** Republishes the history rows (weights, trends) after a change to them. */
    suspend fun refreshSummary() {
        historyState.value = history.snapshotEntries()
        dataVersion.incrementAndGet()
    }

    /** Starts a load; [forceHealthConnect] reads Health Connect even for days read this session. */
    fun syncHealthConnect(forceHealthConnect: Boolean) {
        loadData(forceHealthConnect)
    }

    /** Drops foreground loads in flight and the days read this session. */
    fun invalidateForegroundLoads() {
        currentGeneration++
        loadJob?.cancel()
        cachedByDate = emptyMap()
    }

    /** After the local history was cleared: forget what was derived from it. */
    fun refreshDerivedState() {
        cachedRows = null
        cachedIndex = -1
        edit { copy(usualSteps = null, usualStepsSamples = 0, latestBp = null) }
    }

    /** Retries the reads behind one card: the whole day is read again. */
    fun retry(kind: app.health.data.StatKind) {
        cachedByDate = cachedByDate - uiState.value.selectedDate
        loadData(true)
    }

    fun selectDay(date: LocalDate) {
        if (date == uiState.value.selectedDate) return
        edit { copy(selectedDate = date) }
        loadData(false)
    }

    /** Page 0 is today, page n the day n days before. */
    fun setPageIndex(index: Int) {
        selectDay(uiState.value.today.minusDays(index.toLong()))
    }

    // ---- permission prompts ----

    /** The basal-rate prompt: some reads granted, basal rate not, and the prompt not acted on. */
    fun shouldShowBasalPrompt(grantedReads: Set<String>): Boolean =
        grantedReads.isNotEmpty() &&
            HealthPermission.getReadPermission(androidx.health.connect.client.records.BasalMetabolicRateRecord::class) !in grantedReads &&
            !prefs.getBoolean("basal_prompt_done", false)

    /** The past-data prompt: reads granted, history not, not acted on, and no basal prompt showing. */
    fun shouldShowHistoryPrompt(grantedReads: Set<String>, historyGranted: Boolean, basal: Boolean): Boolean =
        grantedReads.isNotEmpty() && !historyGranted && !basal && !prefs.getBoolean("history_prompt_done", false)

    fun requestBasalPermission() {
        prefs.edit().putBoolean("basal_prompt_done", true).apply()
        edit { copy(showBasalPrompt = false, showHistoryPrompt = shouldShowHistoryPrompt(grantedReads, historyReadGranted, false)) }
    }

    fun requestHistoryPermission() {
        prefs.edit().putBoolean("history_prompt_done", true).apply()
        edit { copy(showHistoryPrompt = false) }
    }

    /** "Not now" on the basal prompt card. */
    fun onPrimaryAction() {
        requestBasalPermission()
    }

    /** "Not now" on the past-data prompt card. */
    fun onSecondaryAction() {
        requestHistoryPermission()
    }

    // ---- writes ----

    suspend fun saveWeight(date: LocalDate, kg: Float) {
        SaveWeightAction(this, date, kg).save()
    }

    suspend fun deleteWeighIn(date: LocalDate) {
        DeleteWeighInAction(this, date)()
    }

    internal fun deleteWeight(entry: WeighIn) {
        viewModelScope.launch { deleteWeighIn(entry.date) }
    }

    /** The latest weight known on or before [date], from the local history. */
    fun weightOn(date: LocalDate): Float? =
        historyState.value.lastOrNull { !it.date.isAfter(date) && it.weightKg != null }?.weightKg

    fun addWater(ml: Int) {
        val state = uiState.value
        viewModelScope.launch { SaveWaterAction(this@HealthViewModel, state, ml).save() }
    }

    fun saveBloodPressure(id: String?, systolic: Int, diastolic: Int, time: LocalDateTime, bodyPosition: Int, location: Int) {
        if (uiState.value.saving) return
        edit { copy(saving = true) }
        viewModelScope.launch {
            try {
                WriteBloodPressureCoroutine(this@HealthViewModel, id, time, systolic, diastolic, bodyPosition, location)()
                // Today's card shows the newest reading.
                loadRows(uiState.value.selectedDate)
            } finally {
                edit { copy(saving = false) }
            }
        }
    }

    fun deleteBloodPressure(id: String) {
        viewModelScope.launch {
            DeleteBloodPressureJob(this@HealthViewModel, id)()
            loadRows(uiState.value.selectedDate)
        }
    }

    /** A nap on the selected day; an end before the start ends on the next day. */
    fun addNap(start: LocalTime, end: LocalTime) {
        val date = uiState.value.selectedDate
        val startAt = date.atTime(start)
        val endAt = if (end.isAfter(start)) date.atTime(end) else date.plusDays(1).atTime(end)
        viewModelScope.launch { WriteSleepCoroutine(this@HealthViewModel, startAt, endAt)() }
    }

    // ---- settings ----

    private fun updateSettings(transform: Settings.() -> Settings) {
        val updated = settings.value.transform()
        settings.value = updated
        SettingsPreferences.write(prefs, updated)
    }

    /** Mutes or unmutes a water source; the day is read again without (or with) its entries. */
    fun setExcluded(pkg: String, excluded: Boolean) {
        updateSettings { copy(mutedWaterSources = if (excluded) mutedWaterSources + pkg else mutedWaterSources - pkg) }
        loadData(false)
    }

    fun unmuteWaterSource(pkg: String) {
        setExcluded(pkg, false)
    }

    /** The goal is also the day read's threshold for other apps' large entries, so the day is read again. */
    fun setWaterGoal(ml: Int) {
        updateSettings { copy(waterGoal = ml) }
        refresh(force = true)
    }

    fun setUnitSystem(setting: DisplayUnitsOption, system: UnitSystem) {
        updateSettings {
            copy(
                units = when (setting) {
                    DisplayUnitsOption.DISTANCE -> units.copy(distance = system)
                    DisplayUnitsOption.WEIGHT -> units.copy(weight = system)
                    DisplayUnitsOption.VOLUME -> units.copy(volume = system)
                },
            )
        }
    }

    // ---- local stores ----

    fun clearHistory() {
        viewModelScope.launch { ResetHistoryJob(this@HealthViewModel)() }
    }

    /** Writes a day snapshot; without [force] only over a missing or older snapshot. */
    suspend fun saveDay(stored: StoredDay, force: Boolean): Boolean = withContext(Dispatchers.IO) {
        if (force) {
            DayRecordRead(processor, stored)()
        } else {
            CheckedDayRecordRead(processor, { existing -> existing == null || existing.readAtMillis < stored.readAtMillis }, stored)()
        }
    }

    /** A date kept in the preferences under [key]; null when missing or unreadable. */
    fun readDate(key: String): LocalDate? =
        prefs.getString(key, null)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

    /**
     * The earliest day with Health Connect data (reads not in [ignoredKeys]); with [deepOnly]
     * that day itself, otherwise the first day from it on that the local history lacks.
     */
    suspend fun earliestUnsynced(today: LocalDate, ignoredKeys: Set<String>, deepOnly: Boolean): LocalDate? {
        val earliest = ActivityByDayLoader(repository, today, uiState.value.grantedReads - ignoredKeys).load() ?: return null
        if (deepOnly) return earliest
        val known = history.snapshotEntries().map { it.date }.toSet()
        return generateSequence(earliest) { it.plusDays(1) }.takeWhile { !it.isAfter(today) }.firstOrNull { it !in known }
    }

    /** Runs one Health Connect read, logging a failure before passing it on. */
    suspend fun <T> runHealthRead(block: suspend () -> T): T =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.log("runHealthRead", e)
            throw e
        }

    /** The day's data: this session's read, a closed-day snapshot file, or a fresh read. */
    suspend fun loadDay(date: LocalDate): DailyData? {
        cachedByDate[date]?.let { if (date !in _editLog) return it.dayResult.data }
        val stored = withContext(Dispatchers.IO) { DayFileRead(processor, date)() }
        val today = uiState.value.today
        if (stored != null && date != today && !HistoryTimeMath.isRecentReading(date, stored.readAtMillis, today, ZoneId.systemDefault())) {
            return stored.toDay()
        }
        val granted = uiState.value.grantedReads
        if (granted.isEmpty()) return stored?.toDay()
        return runHealthRead { LoadDayDataCoroutine(this, date, settings.value.mutedWaterSources, granted)() }.data
    }

    /** Steps per day from the local history (calendar, year in review). */
    suspend fun loadDailySteps(): Map<LocalDate, Int?> = historyRows().associate { it.date to it.steps }

    /** Weigh-ins from the local history, newest first. */
    internal suspend fun loadHistory(): List<WeighIn> =
        historyRows().mapNotNull { row -> row.weightKg?.let { WeighIn(row.date, it) } }.sortedByDescending { it.date }

    /**
     * Blood-pressure readings: Health Connect's for the history window merged into the local
     * ledger (which keeps older ones and this app's own), as the ledger stores them.
     */
    suspend fun listMeasurements(): List<BpReading> {
        val fromHealthConnect = repository.readBloodPressure(uiState.value.today, historyWindowDays).orEmpty()
        return RecordsGroupingCoroutine(bpLedgerStore, fromHealthConnect).group()
    }

    /** Source app label per reading, keyed by MeasurementCalculator.toSummaryKey(reading). */
    suspend fun listMeasurementLatestUpdates(): Map<Any, String> = LedgerSnapshotTask(bpLedgerStore).snapshot()

    /** The Trends page for [period], its window ending on [endingOn], from the local history and the blood-pressure readings. */
    suspend fun loadTrends(period: TrendPeriod, endingOn: LocalDate = uiState.value.today): TrendsPage {
        val state = uiState.value
        return TrendsBuilder.build(historyRows(), listMeasurements(), period, endingOn, state.historyReadGranted)
    }

    /** History rows, read again only after [dataVersion] moved. */
    private suspend fun historyRows(): List<HistorySnapshot> {
        val version = dataVersion.get()
        val rows = cachedRows
        if (rows != null && cachedIndex == version) return rows
        val fresh = history.snapshotEntries()
        cachedRows = fresh
        cachedIndex = version
        return fresh
    }

    // ---- export / import ----

    /** The CSV export of the local history, as a file to share. */
    suspend fun createExportFile(): File = ExportCsvJob(history.snapshotEntries(), this, LocalDate.now())()

    /** The history export (TSV, the import format), as a file to share. */
    suspend fun exportHistory(): File {
        historyState.value = history.snapshotEntries()
        val dir = File(getApplication<Application>().cacheDir, "exports").path
        @Suppress("UNCHECKED_CAST")
        val action = ExportHistoryAction(this, dir, null) as suspend CoroutineScope.() -> Any?
        return withContext(Dispatchers.IO, action) as File
    }

    /** Writes [text] to `<prefix>-<datePart>.<ext>` in the shared exports directory. */
    suspend fun saveExport(prefix: String, datePart: String, ext: String, text: String): File = withContext(Dispatchers.IO) {
        val dir = File(getApplication<Application>().cacheDir, "exports")
        dir.mkdirs()
        File(dir, "$prefix-$datePart.$ext").apply { writeText(text) }
    }

    /** Merges a history file into the local history; [importError] gets the result text. */
    suspend fun importFile(uri: Uri, importing: MutableState<Boolean>, importError: MutableState<String?>) {
        ImportResultLoader(this, uri, importing, importError)
        dataVersion.incrementAndGet()
    }

    /**
     * Publishes the usual steps band of [day]'s weekday and the newest blood-pressure reading on
     * or before it, for the Today cards.
     */
    private suspend fun loadRows(day: LocalDate) = FlowCollector(viewModelScope, this).loadRows(day to true)

    companion object {
        /** Writes the published history rows in the history-file format to [exportDir]. */
        @JvmStatic
        fun writeExport(viewModel: HealthViewModel, prefix: String, datePart: String, ext: String, exportDir: String): File {
            val dir = File(exportDir)
            dir.mkdirs()
            return File(dir, "$prefix-$datePart.$ext").apply { writeText(HistoryCsvCodec.format(viewModel.historyState.value)) }
        }
    }
}
