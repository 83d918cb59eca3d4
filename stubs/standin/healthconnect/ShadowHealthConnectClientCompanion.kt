package standin.healthconnect

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the Health Connect service (another app on a phone, not available under
 * Robolectric). Kotlin callers of `HealthConnectClient.getOrCreate(ctx)` / `getSdkStatus(ctx)` go
 * through the companion's `$default` statics, Java callers through the interface statics; all of
 * them end in these two two-argument companion methods, so shadowing them covers every call form.
 * Enabled by `shadows=` in robolectric.properties.
 */
@Implements(className = "androidx.health.connect.client.HealthConnectClient\$Companion", isInAndroidSdk = false)
class ShadowHealthConnectClientCompanion {

    @Implementation
    fun getSdkStatus(context: Context, providerPackageName: String): Int = HealthConnectStandIn.sdkStatus()

    @Implementation
    fun getOrCreate(context: Context, providerPackageName: String): HealthConnectClient =
        when (HealthConnectStandIn.sdkStatus()) {
            // The real getOrCreate throws these for the two unavailable states.
            HealthConnectClient.SDK_UNAVAILABLE ->
                throw UnsupportedOperationException("SDK version too low or running in a profile")
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED ->
                throw IllegalStateException("Service not available")
            else -> HealthConnectStandIn.client()
        }
}
