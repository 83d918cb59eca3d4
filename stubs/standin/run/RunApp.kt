package standin.run

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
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
import androidx.compose.ui.test.printToString
import androidx.test.espresso.Espresso
import com.jalbetec.app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

/**
 * The host's part of starting the app (stand-in for a phone and its user): Robolectric starts the
 * real Application and MainActivity with the Health Connect stand-in, then follows a script of user
 * steps and prints the screen's semantics tree after each one.
 *
 *     mvn test -Dtest=RunApp -Drun.steps="allow; tap Trends; back" [-Drun.seed=records.txt]
 *         [-Drun.script=steps.txt] [-Drobolectric.graphicsMode=NATIVE  (also writes PNGs)]
 *
 * Steps (separated by `;` or one a line in the script file):
 *   tap TEXT       click the node showing TEXT (or with that content description)
 *   type TEXT      type into the focused text field (else the first one); `type FIELD=TEXT` replaces
 *                  the text of the field showing FIELD
 *   scroll TEXT    scroll until the node showing TEXT is visible
 *   back           press the system back button
 *   allow [P,...]  answer the pending permission screen, granting what was asked (or only P...)
 *   deny           answer the pending permission screen, granting nothing
 *   wait [MS]      let MS milliseconds pass (default 500): background work runs and the main
 *                  looper's clock moves on, then the screen settles
 * Seed records: see [SeedRecords].
 */
@RunWith(RobolectricTestRunner::class)
// 320dp wide: wider, a text field in a dialog never lets Robolectric idle (robolectric#8460).
@Config(qualifiers = "w320dp-h891dp-xhdpi")
class RunApp {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        override fun before() {
            System.getProperty("run.seed")?.takeIf { it.isNotBlank() }?.let { SeedRecords.seed(File(it).readText()) }
        }
    }

    @get:org.junit.Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private val outDir = File(System.getProperty("run.dir") ?: "target/run").apply { mkdirs() }

    @Test
    fun run() {
        val steps = (System.getProperty("run.script")?.takeIf { it.isNotBlank() }?.let { File(it).readText() }
            ?: System.getProperty("run.steps").orEmpty())
            .split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        settle()
        show(0, "start")
        steps.forEachIndexed { i, step ->
            perform(step)
            settle()
            show(i + 1, step)
        }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "")
        when (verb) {
            "tap" -> node(arg).performClick()
            "scroll" -> {
                // The list scrolls to the node even when it is not composed yet (lazy lists).
                compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(arg, substring = true))
                // Then a little further, so the node clears the tab bar floating over the list's bottom.
                compose.onAllNodes(hasScrollAction()).onFirst().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 400f) }
            }
            "type" -> if ('=' in arg) {
                compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='), substring = true))
                    .onFirst().performTextReplacement(arg.substringAfter('='))
            } else {
                val focused = compose.onAllNodes(hasSetTextAction() and isFocused())
                (if (focused.fetchSemanticsNodes().isNotEmpty()) focused else compose.onAllNodes(hasSetTextAction()))
                    .onFirst().performTextInput(arg)
            }
            "back" -> Espresso.pressBackUnconditionally()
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

    private fun node(text: String): SemanticsNodeInteraction {
        val byText = compose.onAllNodes(hasText(text))
        if (byText.fetchSemanticsNodes().isNotEmpty()) return byText.onFirst()
        val byDescription = compose.onAllNodes(hasContentDescription(text))
        if (byDescription.fetchSemanticsNodes().isNotEmpty()) return byDescription.onFirst()
        return compose.onAllNodes(hasText(text, substring = true, ignoreCase = true)).onFirst()
    }

    /** Lets the app's background reads finish and the screen recompose. */
    private fun settle() {
        repeat(3) {
            compose.waitForIdle()
            Thread.sleep(100)
        }
        compose.waitForIdle()
    }

    private fun show(index: Int, step: String) {
        println("\n===== [$index] $step =====")
        compose.activityRule.scenario.onActivity { activity ->
            if (HealthConnectStandIn.hasPendingPermissionRequest(activity)) {
                println("(the Health Connect permission screen is open: use `allow` or `deny`)")
            }
        }
        val roots = compose.onAllNodes(isRoot())
        roots.fetchSemanticsNodes().indices.forEach { println(roots[it].printToString()) }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val png = File(outDir, "step-%02d.png".format(index))
            png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $png")
        }
    }
}
