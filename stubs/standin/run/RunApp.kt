package standin.run

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.content.FileProvider
import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.Espresso
import com.jalbetec.app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

/**
 * The host's part of starting the app (stand-in for a phone and its user): Robolectric starts the
 * real Application and MainActivity with the Health Connect stand-in, then follows a script of user
 * steps and prints the screen's semantics tree after each one.
 *
 *     mvn test -Dtest=RunApp -Drun.steps="allow; tap Trends; back" [-Drun.seed=records.txt]
 *         [-Drun.script=steps.txt] [-Drun.hc=missing|update] [-Drobolectric.graphicsMode=NATIVE  (also writes PNGs)]
 *
 * Steps (separated by `;` or one a line in the script file):
 *   tap TEXT       click the node showing TEXT (or with that content description); `tap N:TEXT` the Nth
 *   longpress TEXT long-press the node showing TEXT (also `N:TEXT`)
 *   type TEXT      type into the focused text field (else the first one); `type FIELD=TEXT` replaces
 *                  the text of the field showing FIELD
 *   scroll TEXT    scroll until the node showing TEXT is visible
 *   pull           the pull-to-refresh gesture on the screen's list
 *   swipe left|right  turn the pager on screen (page 0 is the newest; right goes back in time)
 *   pick FILE      answer the open document picker with FILE, as the user picking it
 *   crash          an uncaught exception on a background thread, as a crash on a phone (the run goes on)
 *   back           press the system back button; from another app's screen, return to the app
 *   allow [P,...]  answer the pending permission screen, granting what was asked (or only P...)
 *   deny           answer the pending permission screen, granting nothing
 *   grant [P,...]  in Health Connect's settings (opened by the app): grant every health permission
 *                  the app declares (or only P...), as the user does there; `back` returns
 *   wait [MS]      let MS milliseconds pass (default 500): background work runs and the main
 *                  looper's clock moves on, then the screen settles
 * An activity the app starts is printed (action, type, data, extras; a shared file whole, saved in
 * run.dir for `pick`); the app's own (privacy policy, licenses) is shown until `back`, another app's
 * pauses the app until `back`. `-Drun.hc`: Health Connect not
 * installed or too old. Seed records: see [SeedRecords].
 */
@RunWith(RobolectricTestRunner::class)
// 320dp wide: wider, a text field in a dialog never lets Robolectric idle (robolectric#8460).
@Config(qualifiers = "w320dp-h891dp-xhdpi")
class RunApp {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        override fun before() {
            when (System.getProperty("run.hc")) {
                "missing" -> HealthConnectStandIn.apply { status = HealthConnectClient.SDK_UNAVAILABLE; providerVersion = null }
                "update" -> HealthConnectStandIn.status = HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
            }
            System.getProperty("run.seed")?.takeIf { it.isNotBlank() }?.let { SeedRecords.seed(File(it).readText()) }
        }
    }

    @get:org.junit.Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private val outDir = File(System.getProperty("run.dir") ?: "target/run").apply { mkdirs() }

    /** One of the app's own activities that it started, shown over MainActivity until it finishes. */
    private var shown: ActivityController<out Activity>? = null

    /** Another app's screen that the app started (Health Connect's settings, a share sheet); the app is paused under it. */
    private var outside: Intent? = null

    @Test
    fun run() {
        val steps = (System.getProperty("run.script")?.takeIf { it.isNotBlank() }?.let { File(it).readText() }
            ?: System.getProperty("run.steps").orEmpty())
            .split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        settle()
        println("\n===== [0] start =====")
        show(0)
        steps.forEachIndexed { i, step ->
            println("\n===== [${i + 1}] $step =====")
            perform(step)
            settle()
            started()
            show(i + 1)
        }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "")
        when (verb) {
            "tap" -> node(arg).performClick()
            "longpress" -> node(arg).performTouchInput { longClick() }
            "pull" -> compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
            "swipe" -> compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).onFirst()
                .performTouchInput {
                    when (arg) {
                        "left" -> swipeLeft()
                        "right" -> swipeRight()
                        else -> throw IllegalArgumentException("swipe left or swipe right")
                    }
                }
            "scroll" -> {
                // The list scrolls to the node even when it is not composed yet (lazy lists).
                val list = compose.onAllNodes(hasScrollToNodeAction()).onFirst()
                list.performScrollToNode(hasText(arg, substring = true))
                // Then up to 400 px further, so a node brought in at the list's bottom clears the tab bar
                // floating there; one brought in at the top stays on screen.
                val top = compose.onAllNodes(hasText(arg, substring = true) and hasAnyAncestor(hasScrollToNodeAction()))
                    .onFirst().fetchSemanticsNode().boundsInRoot.top - list.fetchSemanticsNode().boundsInRoot.top
                list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, top.coerceIn(0f, 400f)) }
            }
            "pick" -> compose.activityRule.scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                check(picker?.intent?.action == Intent.ACTION_OPEN_DOCUMENT) { "no document picker is open" }
                // The picked document, served to the app as a content URI (here by its own FileProvider).
                val file = File(arg).copyTo(File(activity.cacheDir, File(arg).name), overwrite = true)
                val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
                returnToTheApp()
            }
            "crash" -> Thread { throw IllegalStateException("crash step of the start driver") }.apply { start(); join() }
            "type" -> if ('=' in arg) {
                compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='), substring = true))
                    .onFirst().performTextReplacement(arg.substringAfter('='))
            } else {
                val focused = compose.onAllNodes(hasSetTextAction() and isFocused())
                (if (focused.fetchSemanticsNodes().isNotEmpty()) focused else compose.onAllNodes(hasSetTextAction()))
                    .onFirst().performTextInput(arg)
            }
            "back" -> if (outside != null) returnToTheApp() else Espresso.pressBackUnconditionally()
            "grant" -> {
                check(outside?.action?.endsWith("HEALTH_CONNECT_SETTINGS") == true) { "Health Connect's settings are not open" }
                val app = RuntimeEnvironment.getApplication()
                val only = arg.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                val granted = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                    .orEmpty().filter { p -> p.startsWith("android.permission.health.") && (only.isEmpty() || only.any { p.endsWith(it) }) }
                HealthConnectStandIn.grantPermissions(granted.toSet())
                println("Health Connect's settings, granted: $granted")
            }
            "allow", "deny" -> compose.activityRule.scenario.onActivity { activity ->
                val only = arg.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                val granted = HealthConnectStandIn.answerPermissionRequest(activity) { asked ->
                    when {
                        verb == "deny" -> emptySet()
                        only.isEmpty() -> asked
                        else -> asked.filter { p -> only.any { p.endsWith(it) } }.toSet()
                    }
                }
                println("permission screen answered, granted: $granted")
            }
            "wait" -> repeat(((arg.toLongOrNull() ?: 500) / 100).toInt()) {
                // Time passes on the phone: background threads run, and the main looper's clock
                // (which delays and timers on the main thread follow) moves on.
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            else -> throw IllegalArgumentException("unknown step: $step")
        }
    }

    /** The node showing [arg]; `N:TEXT` is the Nth of those showing TEXT (unless a node shows all of [arg]). */
    private fun node(arg: String): SemanticsNodeInteraction {
        val nth = Regex("(\\d+):(.+)").matchEntire(arg)?.takeIf { compose.onAllNodes(hasText(arg)).fetchSemanticsNodes().isEmpty() }
        val (n, text) = nth?.let { it.groupValues[1].toInt() - 1 to it.groupValues[2] } ?: (0 to arg)
        val byText = compose.onAllNodes(hasText(text))
        if (byText.fetchSemanticsNodes().isNotEmpty()) return byText[n]
        val byDescription = compose.onAllNodes(hasContentDescription(text))
        if (byDescription.fetchSemanticsNodes().isNotEmpty()) return byDescription[n]
        return compose.onAllNodes(hasText(text, substring = true, ignoreCase = true))[n]
    }

    /**
     * Prints the activities the app started in the step. The app's own are started and shown (the
     * main one stops, so the trees printed are theirs); once one finishes, the main one resumes.
     */
    private fun started() {
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
            .filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" } // noted with the tree
            .forEach { intent ->
                println("started: ${describe(intent, "  ")}")
                val own = intent.component?.takeIf { it.packageName == app.packageName } ?: run {
                    // Another app's screen comes over the app, which pauses until the user returns.
                    outside = intent
                    compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
                    return@forEach
                }
                compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
                shown = Robolectric.buildActivity(Class.forName(own.className).asSubclass(Activity::class.java), intent).setup()
            }
        shown?.takeIf { it.get().isFinishing }?.let {
            it.pause().stop().destroy()
            shown = null
            compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        }
        settle()
    }

    /** Back from another app's screen: the app resumes (and refreshes, as on a phone). */
    private fun returnToTheApp() {
        if (outside == null) return
        outside = null
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /** The intent's action, type, data and extras; a shared file whole, as the receiver reads it, and saved in [outDir]. */
    private fun describe(intent: Intent, indent: String): String = buildString {
        append(listOfNotNull(intent.action, intent.type?.let { "type=$it" }, intent.data?.let { "data=$it" },
            intent.component?.let { "component=${it.className}" }).joinToString(" "))
        val extras = intent.extras ?: return@buildString
        for (key in extras.keySet().sorted()) {
            @Suppress("DEPRECATION") val value = extras.get(key)
            append("\n$indent$key=").append(when (value) {
                is Intent -> describe(value, "$indent  ")
                is Array<*> -> value.contentToString()
                is IntArray -> value.contentToString()
                else -> value.toString()
            })
            if (key == Intent.EXTRA_STREAM && value is Uri) {
                val copy = File(outDir, value.lastPathSegment ?: "shared")
                RuntimeEnvironment.getApplication().contentResolver.openInputStream(value)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                copy.forEachLine { append("\n$indent  | $it") }
                append("\n$indent  (saved as $copy)")
            }
        }
    }

    /** Lets the app's background reads finish and the screen recompose. */
    private fun settle() {
        repeat(3) {
            compose.waitForIdle()
            Thread.sleep(100)
        }
        compose.waitForIdle()
    }

    private fun show(index: Int) {
        compose.activityRule.scenario.onActivity { activity ->
            if (HealthConnectStandIn.hasPendingPermissionRequest(activity)) {
                println("(the Health Connect permission screen is open: use `allow` or `deny`)")
            }
        }
        outside?.let {
            println("(another app's screen is open: ${it.action}; `back` returns to the app)")
            return
        }
        println(tree())
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val png = File(outDir, "step-%02d.png".format(index))
            png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $png")
        }
    }

    /** The screen's trees; when a root goes away while they print (a sheet closing), they are read again. */
    private fun tree(tries: Int = 5): String = try {
        val roots = compose.onAllNodes(isRoot())
        roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() }
    } catch (e: AssertionError) {
        if (tries == 1) throw e
        settle()
        tree(tries - 1)
    }
}
