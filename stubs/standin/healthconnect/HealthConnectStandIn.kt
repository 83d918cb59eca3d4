package standin.healthconnect

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Instant
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for the Health Connect "device service": availability, the provider app's PackageInfo,
 * one shared data store and client, and the answer of the permission screen.
 *
 * State belongs to the current Robolectric Application. Robolectric makes a new one (and a fresh
 * package manager) for every test, so each test starts on a fresh device with nothing granted.
 */
object HealthConnectStandIn {
    const val PROVIDER_PACKAGE = "com.google.android.apps.healthdata"

    private class Device(val app: Application) {
        var status = HealthConnectClient.SDK_AVAILABLE
        var providerVersion: Pair<String, Long>? = "stand-in" to 1L
        var providerInstalled = false
        /** When the first permission was granted; reads reach 30 days before it without the history grant. */
        var firstGrant: Instant? = null
        val permissions = FakePermissionController(grantAll = false)
        val client by lazy {
            // Records inserted through it get the calling app's package as data origin.
            AggregatingHealthConnectClient(FakeHealthConnectClient(app.packageName, permissionController = permissions)) { firstGrant }
        }
    }

    private var last: Device? = null
    private val device: Device
        get() = RuntimeEnvironment.getApplication().let { app -> last?.takeIf { it.app === app } ?: Device(app).also { last = it } }

    /** Reported by getSdkStatus; set it before the app starts to act as another device. */
    var status: Int
        get() = device.status
        set(value) { device.status = value }

    /** versionName to versionCode of the installed provider app; null = not installed. */
    var providerVersion: Pair<String, Long>?
        get() = device.providerVersion
        set(value) { device.providerVersion = value }

    fun sdkStatus(): Int = device.also(::installProvider).status

    /** The client every getOrCreate returns (one store per device, as with the real service). */
    fun client(): AggregatingHealthConnectClient = device.also(::installProvider).client

    val permissions: FakePermissionController
        get() = device.permissions

    /** Grants as Health Connect does: in the client's PermissionController and as runtime permissions. */
    fun grantPermissions(granted: Set<String>) {
        if (granted.isEmpty()) return
        device.firstGrant = device.firstGrant ?: Instant.now()
        permissions.grantPermissions(granted)
        shadowOf(device.app).grantPermissions(*granted.toTypedArray())
    }

    private fun installProvider(d: Device) {
        val (name, code) = d.providerVersion ?: return
        if (d.providerInstalled) return
        shadowOf(d.app.packageManager).installPackage(PackageInfo().apply {
            packageName = PROVIDER_PACKAGE
            versionName = name
            longVersionCode = code
            applicationInfo = ApplicationInfo().apply { packageName = PROVIDER_PACKAGE; enabled = true }
        })
        d.providerInstalled = true
    }

    /** Whether the activity has launched a permission request that nobody has answered yet. */
    fun hasPendingPermissionRequest(activity: Activity): Boolean = pendingRequest() != null

    /**
     * The newest unanswered permission request. Robolectric logs every started activity in one
     * list and hands out only the newest, so a request stays findable after the app started
     * another activity (Health Connect's settings, a share sheet).
     */
    private fun pendingRequest(): ShadowActivity.IntentForResult? =
        startedForResult.lastOrNull { it.intent.action == ACTION_REQUEST_PERMISSIONS }

    private val startedForResult: MutableList<ShadowActivity.IntentForResult>
        get() = ReflectionHelpers.getField(shadowOf(InstrumentationRegistry.getInstrumentation()), "startedActivitiesForResults")

    /**
     * Plays the Health Connect permission screen for the activity's pending request. On API 34+
     * the contract is RequestMultiplePermissions, so ComponentActivity calls requestPermissions;
     * the framework starts "android.content.pm.action.REQUEST_PERMISSIONS" for result and expects
     * NAMES + RESULTS extras back. [grant] is what the "user" allows; already granted permissions
     * stay granted, as the system does. receiveResult also clears the framework's
     * "one request at a time" flag.
     */
    fun answerPermissionRequest(activity: Activity, grant: (Set<String>) -> Set<String> = { it }): Set<String> {
        val started = checkNotNull(pendingRequest()) { "no pending permission request" }
        startedForResult.remove(started)
        val asked = started.intent.getStringArrayExtra(EXTRA_NAMES)!!
        val kept = asked.filter { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        val granted = (grant(asked.toSet()) + kept).intersect(asked.toSet())
        grantPermissions(granted)
        val results = IntArray(asked.size) {
            if (asked[it] in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putExtra(EXTRA_NAMES, asked).putExtra(EXTRA_RESULTS, results),
        )
        return granted
    }

    private const val ACTION_REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
    private const val EXTRA_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private const val EXTRA_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
}
