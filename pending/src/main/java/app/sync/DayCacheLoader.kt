package app.sync

/** Loads the persisted day cache into settingsState. */
class DayCacheLoader(private val vm: HealthViewModel) {

    suspend fun load() {
        // settingsState receives the cache only after this load returns.
        val persisted = vm.dayCache.load()
        vm.settingsState.f(persisted)
    }
}
