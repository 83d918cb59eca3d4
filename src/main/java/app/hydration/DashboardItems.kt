/*
 * Draws one of three dashboard pieces as a Compose function object that takes an unused first
 * argument, a Composer and a number of change flags. Each constructor stores its arguments in the
 * same six untyped fields and sets kind, and invoke branches on kind and casts those fields back.
 * Kind 0 builds a column holding a card header, a heart-rate and HRV value row and an optional
 * hourly chart. Kind 1 wraps the blood-pressure detail header. Any other kind, which is only ever
 * set as 2, builds the weight panel from remembered callbacks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.hydration

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import app.diagnostics.WeightLoadState
import health.DailyData
import health.HeartRateStats
import app.sleep.ui.RequestTypeCallback
import app.sleep.ui.ComposeContentLambda as ThemedContent
import app.health.ui.DashboardComponents
import app.health.ui.HealthComposables
import app.health.ui.MetricPanels
import app.calendar.BloodPressureContent
import app.browse.HealthScreensKt
import app.browse.RetryAction
import theme.AppColors
import app.ui.common.Palette as MetricColors
import app.ui.theme.Spacing
import app.sync.HealthViewModel
import app.diagnostics.Denied
import app.diagnostics.LoadState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import layout.MeasurePolicies
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Updater
import layout.Spacers
import app.store.ComposableLambdas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

/** Dashboard contents; [kind] selects which one is drawn. */
class DashboardItems : (Any?, Any?, Any?) -> Any? {
    /**
     * These fields are shared by the three constructors and hold different types for each kind.
     * The casts in invoke must match the constructor that set kind, or a ClassCastException is
     * thrown.
     */
    @JvmField val kind: Int
    /**
     * Holds the DailyData for kind 0, the back callback for kind 1 and the HealthViewModel for
     * kind 2.
     */
    @JvmField val target: Any
    /**
     * Holds AppColors for kinds 0 and 1, and the open callback for kind 2.
     */
    @JvmField val colorsOrAction: Any
    @JvmField val isToday: Boolean
    /**
     * Holds the hourly details list for kind 0, the systolic fraction state for kind 1 and the
     * permissions callback for kind 2.
     */
    @JvmField val items: Any
    /**
     * Holds HeartRateStats for kind 0, the diastolic fraction state for kind 1 and the granted map
     * for kind 2.
     */
    @JvmField val values: Any

    /** The blood-pressure detail header. */
    constructor(onBack: () -> Any?, colors: AppColors, isToday: Boolean, systolicAxisFraction: MutableState<Float>, diastolicAxisFraction: MutableState<Float>) {
        kind = 1
        target = onBack
        colorsOrAction = colors
        this.isToday = isToday
        // The systolic state goes into items and the diastolic state into values, and branch 1 of
        // invoke reads them back in that same pairing.
        items = systolicAxisFraction
        values = diastolicAxisFraction
    }

    /** The day-summary content of the dashboard health card. */
    constructor(daily: DailyData, details: List<*>, colors: AppColors, heart: HeartRateStats, isToday: Boolean) {
        kind = 0
        target = daily
        items = details
        colorsOrAction = colors
        values = heart
        this.isToday = isToday
    }

    /** The weight metric panel. */
    constructor(state: HealthViewModel, permissions: (Any?) -> Any?, onOpen: (Any?) -> Any?, isToday: Boolean, granted: Map<*, *>) {
        kind = 2
        target = state
        items = permissions
        colorsOrAction = onOpen
        this.isToday = isToday
        values = granted
    }

    /**
     * The first argument is never read; o1 must be the Composer and o3 a Number holding the change
     * flags, otherwise the casts throw.
     */
    override fun invoke(o: Any?, o1: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as Composer
                val changed = (o3 as Number).toInt()
                // The body is skipped only when the masked flags equal 16 and the composer reports
                // skipping; any other flag value redraws the content.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node set-up
                    val modifier = Modifier
                    val measurePolicy = MeasurePolicies.column(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
                    // When inserting, a new node is created; otherwise the existing one is reused.
                    // This startReusableNode must be matched by the endNode at the end of the
                    // branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is written to the node only on insertion or when it
                    // differs from the remembered value, so an unchanged recomposition skips that
                    // update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val colors = colorsOrAction as AppColors
                    DashboardComponents.CardHeader(null, null, ComposableLambdas.remember(2101721044, ThemedContent(colors, 3), composer), composer, 384, 3)
                    // The same medium gap separates the header from the value row, and the value
                    // row from the chart.
                    val gap = Spacing.medium.value
                    Spacers.spacer(composer, modifier.height(gap.dp))
                    val heart = values as HeartRateStats
                    val heartContent = ComposableLambdas.remember(-1344698777, HeartRateSummary(heart, isToday), composer)
                    // This group wraps the conditional remember and must be closed before ValueRow
                    // is called, so the start and end calls stay balanced.
                    composer.startReplaceGroup(-280890764)
                    val daily = target as DailyData
                    // Second slot only when the day has an HRV reading
                    val dailyContent = if (daily.hrv > 0) ComposableLambdas.remember(1337323083, DailyDetailContent(daily, colors, 0), composer) else null
                    composer.endReplaceGroup()
                    // ValueRow receives null as its second slot when the day has no HRV reading.
                    DashboardComponents.ValueRow(heartContent, dailyContent, composer, 6)
                    composer.startReplaceGroup(-280885472)
                    val details = items as List<*>
                    // An empty details list draws neither the extra gap nor the chart. With two
                    // entries, for example, a full-width 44 dp chart follows the gap.
                    if (!details.isEmpty()) {
                        Spacers.spacer(composer, modifier.height(gap.dp))
                        HourlyRangeChart(
                            details,
                            modifier.fillMaxWidth(1.0f).height(44.dp),
                            composer,
                            48,
                        )
                    }
                    composer.endReplaceGroup()
                    // Closes the column node opened by startReusableNode above.
                    composer.endNode()
                }
                return Unit
            }
            1 -> {
                val composer = o1 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val colors = colorsOrAction as AppColors
                    val diastolicAxisFraction = values as MutableState<Float>
                    val systolicAxisFraction = items as MutableState<Float>
                    val content = ComposableLambdas.remember(1297652415, BloodPressureContent(isToday, colors, systolicAxisFraction, diastolicAxisFraction, 1), composer)
                    // The cast of target to a no-argument function holds only because the kind 1
                    // constructor stored onBack there; the header is tinted with
                    // colors.bloodPressure.
                    HealthComposables.DetailHeader(target as () -> Any?, "Today", "Blood pressure", colors.bloodPressure, null, content, composer, 197040, 16)
                }
                return Unit
            }
            else -> {
                val composer = o1 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val tint = MetricColors.weight
                    val ws = WeightLoadState.WEIGHT
                    val granted = values as Map<*, *>
                    // The weight status is derived from isToday and the granted map, and a Denied
                    // result locks the panel.
                    val weightLocked = HealthScreensKt.permissionStatus(isToday, granted, ws) is Denied
                    // The value text, the unit text and the status each come from a separate
                    // permissionStatus call with the same three arguments.
                    val valueText = HealthScreensKt.statusText(HealthScreensKt.permissionStatus(isToday, granted, ws), "No weigh-in yet")
                    val unitText = HealthScreensKt.measuredLabel(HealthScreensKt.permissionStatus(isToday, granted, ws))
                    val status: LoadState = HealthScreensKt.permissionStatus(isToday, granted, ws)
                    composer.startReplaceGroup(212329302)
                    val state = target as HealthViewModel
                    // changedInstance compares the view model by identity to decide whether the
                    // remembered retry action is stale.
                    val stateChanged = composer.changedInstance(state)
                    var loadAction = composer.rememberedValue()
                    val empty: Any? = Composer.Empty
                    // The retry action is rebuilt only when the view model changed or the slot
                    // still holds Composer.Empty, as on first composition; otherwise the same
                    // remembered object is passed on again.
                    if (stateChanged || loadAction === empty) {
                        loadAction = RetryAction(state, 0)
                        composer.updateRememberedValue(loadAction)
                    }
                    composer.endReplaceGroup()
                    val onLoad = loadAction as () -> Any?
                    composer.startReplaceGroup(212329616)
                    // The permissions callback follows the same remember pattern, but it is
                    // checked with changed instead of changedInstance.
                    val permissions = items as (Any?) -> Any?
                    val permissionsChanged = composer.changed(permissions)
                    var permissionAction = composer.rememberedValue()
                    if (permissionsChanged || permissionAction === empty) {
                        permissionAction = RequestTypeCallback(permissions, 10)
                        composer.updateRememberedValue(permissionAction)
                    }
                    val onRequest = permissionAction as () -> Any?
                    composer.endReplaceGroup()
                    // The panel's single action is chosen by actionCallback from the status
                    // together with both candidate callbacks.
                    val action = HealthScreensKt.actionCallback(status, onLoad, onRequest)
                    composer.startReplaceGroup(212341447)
                    // The open callback is wrapped like the permissions callback, but with 11 in
                    // place of 10, and it is kept in its own group.
                    val onOpen = colorsOrAction as (Any?) -> Any?
                    val onOpenChanged = composer.changed(onOpen)
                    var openAction = composer.rememberedValue()
                    if (onOpenChanged || openAction === empty) {
                        openAction = RequestTypeCallback(onOpen, 11)
                        composer.updateRememberedValue(openAction)
                    }
                    val onOpenWeight = openAction as () -> Any?
                    composer.endReplaceGroup()
                    // The panel is titled "Weight" and receives the lock flag, both texts, the
                    // chosen action and the wrapped open callback.
                    MetricPanels.MetricPanel("Weight", 2131165286, tint, null, weightLocked, valueText, unitText, action, true, onOpenWeight, composer, 100663302, 8)
                }
                return Unit
            }
        }
    }
}
