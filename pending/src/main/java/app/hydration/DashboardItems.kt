package app.hydration

import MutableState
import R.i0_2
import app.diagnostics.WeightLoadState
import health.DailyData
import health.HeartRateStats
import app.sleep.ui.RequestTypeCallback
import app.sleep.ui.ThemedContent
import app.health.ui.DashboardComponents
import app.health.ui.HealthComposables
import app.health.ui.MetricPanels
import app.calendar.BloodPressureContent
import app.browse.HealthScreensKt
import app.browse.RetryAction
import w2.AppColors
import w2.MetricColors
import w2.Spacing
import app.sync.HealthViewModel
import app.diagnostics.Denied
import app.diagnostics.LoadState
import androidx.compose.runtime.Composer

/** Dashboard contents; [kind] selects which one is drawn. */
class DashboardItems : Q2.f_2 {
    /**
     * These fields are shared by the three constructors and hold different types for each kind.
     * The casts in c must match the constructor that set kind, or a ClassCastException is thrown.
     */
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val colorsOrAction: Any
    @JvmField val isToday: Boolean
    @JvmField val items: Any
    @JvmField val values: Any

    /** The blood-pressure detail header. */
    constructor(onBack: Function0, colors: AppColors, isToday: Boolean, systolicAxisFraction: Y_2, diastolicAxisFraction: Y_2) {
        kind = 1
        target = onBack
        colorsOrAction = colors
        this.isToday = isToday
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
    constructor(state: HealthViewModel, permissions: Function1, onOpen: Function1, isToday: Boolean, granted: Map<*, *>) {
        kind = 2
        target = state
        items = permissions
        colorsOrAction = onOpen
        this.isToday = isToday
        values = granted
    }

    /**
     * kind 0 draws the day summary, 1 draws the blood-pressure header, and any other value draws
     * the weight panel.
     */
    override fun c(o: Any?, o1: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as Composer
                val changed = (o3 as Number).toInt()
                // The body is skipped only when the masked change bits equal 16 and the composer
                // allows skipping.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node set-up
                    val modifier = d0.l_2.a
                    val measurePolicy = x.r_2.a(x.j_2.c, d0.b_2.p, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals: i0_2 = composer.currentCompositionLocalMap
                    val materialized = d0.a_2.c(composer, modifier)
                    val constructor: C0.i = C0.j_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.U(C0.j_2.f, composer, measurePolicy)
                    R.d_2.U(C0.j_2.e, composer, locals)
                    val setKeyHash: C0.h_2 = C0.j_2.g
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        A.w_2.p(keyHash, composer, keyHash, setKeyHash)
                    }
                    R.d_2.U(C0.j_2.d, composer, materialized)
                    val colors = colorsOrAction as AppColors
                    DashboardComponents.CardHeader(null, null, Z.g_2.b(2101721044, ThemedContent(colors, 3), composer), composer, 384, 3)
                    val gap = Spacing.medium
                    x.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(modifier, gap))
                    val heart = values as HeartRateStats
                    val isToday = this.isToday
                    val heartContent = Z.g_2.b(-1344698777, HeartRateSummary(heart, isToday), composer)
                    // This group wraps only the conditional daily slot and is closed before
                    // ValueRow is called.
                    composer.startReplaceGroup(-280890764)
                    val daily = target as DailyData
                    // Second slot only when the day has records
                    val dailyContent = if (daily.recordCount > 0) Z.g_2.b(1337323083, DailyDetailContent(daily, colors, 0), composer) else null
                    composer.endReplaceGroup()
                    // ValueRow receives null as its second slot when the day has no records.
                    DashboardComponents.ValueRow(heartContent, dailyContent, composer, 6)
                    composer.startReplaceGroup(-280885472)
                    val details = items as List<*>
                    // The spacer and detail list are emitted only for a non-empty list. With an
                    // empty list the card ends at the value row.
                    if (!details.isEmpty()) {
                        x.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(modifier, gap))
                        S1.h_2.h(
                            details,
                            androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 44f),
                            composer,
                            48,
                        )
                    }
                    composer.endReplaceGroup()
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
                    val diastolicAxisFraction = values as Y_2
                    val isToday = this.isToday
                    val systolicAxisFraction = items as Y_2
                    val content = Z.g_2.b(1297652415, BloodPressureContent(isToday, colors, systolicAxisFraction, diastolicAxisFraction, 1), composer)
                    HealthComposables.DetailHeader(target as Function0, "Today", "Blood pressure", colors.bloodPressure, null, content, composer, 197040, 16)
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
                    val isToday = this.isToday
                    val granted = values as Map<*, *>
                    // permissionStatus is called four times with the same arguments, and each
                    // result feeds one output. The panel is locked only when the status is Denied.
                    val weightLocked = HealthScreensKt.permissionStatus(isToday, granted, ws) is Denied
                    val valueText = HealthScreensKt.statusText(HealthScreensKt.permissionStatus(isToday, granted, ws), "No weigh-in yet")
                    val unitText = HealthScreensKt.measuredLabel(HealthScreensKt.permissionStatus(isToday, granted, ws))
                    val status: LoadState = HealthScreensKt.permissionStatus(isToday, granted, ws)
                    composer.startReplaceGroup(212329302)
                    val state = target as HealthViewModel
                    val stateChanged = composer.changedInstance(state)
                    var loadAction = composer.rememberedValue()
                    val empty: R.S_2 = Composer.Empty
                    // The callback is cached in the composer slot and rebuilt only when state
                    // changed or the slot is still empty, so recompositions reuse the same
                    // instance.
                    if (stateChanged || loadAction === empty) {
                        loadAction = RetryAction(state, 0)
                        composer.updateRememberedValue(loadAction)
                    }
                    composer.endReplaceGroup()
                    val onLoad = loadAction as Function0
                    composer.startReplaceGroup(212329616)
                    val permissions = items as Function1
                    val permissionsChanged = composer.changed(permissions)
                    var permissionAction = composer.rememberedValue()
                    // The permission callback is cached the same way, keyed on permissions.
                    if (permissionsChanged || permissionAction === empty) {
                        permissionAction = RequestTypeCallback(permissions, 10)
                        composer.updateRememberedValue(permissionAction)
                    }
                    val onRequest = permissionAction as Function0
                    composer.endReplaceGroup()
                    val action = HealthScreensKt.actionCallback(status, onLoad, onRequest)
                    composer.startReplaceGroup(212341447)
                    val onOpen = colorsOrAction as Function1
                    val onOpenChanged = composer.changed(onOpen)
                    var openAction = composer.rememberedValue()
                    // The open callback is cached the same way, keyed on onOpen.
                    if (onOpenChanged || openAction === empty) {
                        openAction = RequestTypeCallback(onOpen, 11)
                        composer.updateRememberedValue(openAction)
                    }
                    val onOpenWeight = openAction as Function0
                    composer.endReplaceGroup()
                    MetricPanels.MetricPanel("Weight", 2131165286, tint, null, weightLocked, valueText, unitText, action, true, onOpenWeight, composer, 100663302, 8)
                }
                return Unit
            }
        }
    }
}
