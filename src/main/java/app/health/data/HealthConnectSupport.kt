/*
 * Turns the Health Connect SDK status into an Availability value and builds a diagnostics
 * snapshot. getProviderInfo calls getAvailability, so the snapshot stores the enum's name
 * alongside the provider version, granted and expected reads, and API level.
 */
package app.health.data

import app.diagnostics.HealthSnapshot
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.health.connect.client.HealthConnectClient

object HealthConnectSupport {

  fun getAvailability(context: Context): Availability =
    when (HealthConnectClient.getSdkStatus(context)) {
      HealthConnectClient.SDK_AVAILABLE -> Availability.AVAILABLE
      HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED ->
        // Below Android 14 without the Health Connect app installed, no update can help.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !isHealthConnectInstalled(context))
          Availability.UNAVAILABLE
        else Availability.UPDATE_REQUIRED

      // An explicit unavailable status and any status not listed above both give UNAVAILABLE.
      HealthConnectClient.SDK_UNAVAILABLE -> Availability.UNAVAILABLE
      else -> Availability.UNAVAILABLE
    }

  /**
   * The package manager lookup throws when the provider package is absent, and any exception
   * counts as not installed.
   */
  private fun isHealthConnectInstalled(context: Context): Boolean =
    try {
      context.packageManager.getApplicationInfo("com.google.android.apps.healthdata", 0)
      true
    } catch (_: Exception) {
      false
    }

  fun getProviderInfo(context: Context): HealthSnapshot =
    HealthSnapshot(
      availability = getAvailability(context).name,
      providerVersion =
        try {
          val info = context.packageManager.getPackageInfo("com.google.android.apps.healthdata", 0)
          // The version becomes a string such as "name (code)".
          @Suppress("DEPRECATION") val code = info.longVersionCode
          "${info.versionName} ($code)"
        } catch (_: Exception) {
          // A failed package lookup leaves the version null, and the snapshot is still built.
          null
        },
      grantedReads = HealthRepository.grantedPermissions,
      expectedReads = HealthConnectRepository.HC_READ_PERMISSION_FAMILIES,
      apiLevel = Build.VERSION.SDK_INT,
    )
}
