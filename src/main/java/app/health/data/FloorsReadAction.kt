package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

/** Reads the "floors" metric for one date from the given source. */
class FloorsReadAction(
  private val date: LocalDate,
  private val repository: HealthConnectRepository,
) {
  /**
   * Uses zero history days with the profile fallback off. The fetch is bound to this action's
   * date, not to the caller's.
   */
  suspend operator fun invoke(source: DeviceSource<Sourced<Int>>, sourceName: String): DeviceSource<Int?> =
    repository.refineSourced(
      "floors",
      source,
      sourceName,
      0,
      false,
      { sources -> repository.readFloorsValue(date, sources) },
    )
}
