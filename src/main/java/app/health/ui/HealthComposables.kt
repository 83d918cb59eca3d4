package app.health.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import runtime.ComposeBridge
import app.settings.UnitSystem
import theme.AppColors
import units.DisplayUnits

/**
 * App composables in the shape compiled-form callers use (Kotlin and Java): the parameters, then
 * the composer, the $changed int and, where the callee has defaults, the $default mask (a set
 * bit means "use the default" for that parameter). Each runs the real composable through
 * ComposeBridge.
 */
object HealthComposables {

    /** [DetailHeader] (bit 4: modifier). */
    @JvmStatic
    fun DetailHeader(
        onClick: () -> Any?,
        eyebrow: String,
        title: String,
        accent: Color,
        modifier: Modifier?,
        trailing: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        app.health.ui.DetailHeader(
            onClick = { onClick() },
            eyebrow = eyebrow,
            title = title,
            accent = accent,
            modifier = if (defaults and 16 != 0 || modifier == null) Modifier else modifier,
        ) { trailing(currentComposer, 0) }
    }

    /** The accent [SectionHeader] of a detail screen (bit 4: compact, bit 5: trailing). */
    @JvmStatic
    fun SectionHeader(
        title: String,
        subtitle: String?,
        accent: Color,
        modifier: Modifier,
        compact: Boolean,
        trailing: ((Composer, Int) -> Any?)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        val content = if (defaults and 32 != 0) null else trailing
        app.health.ui.SectionHeader(
            title = title,
            subtitle = subtitle,
            accent = accent,
            modifier = modifier,
            compact = if (defaults and 16 != 0) false else compact,
            trailing = content?.let { slot -> { slot(currentComposer, 0) } },
        )
    }

    /**
     * The steps page's bars ([BarChartBody]): the page's bars, labels and goal, its current bar
     * marked, [selectedBar] selected. A tap goes to [onSelect] with the bar's index; [labelFor]
     * names a bar (bars without a name can't be tapped).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun StepsChartSection(
        page: calendar.pager.RangePage,
        period: calendar.pager.Period2,
        start: java.time.LocalDate,
        firstDay: java.time.DayOfWeek,
        locale: java.util.Locale,
        selectedBar: Int,
        onSelect: (Any?) -> Any?,
        labelFor: (Any?) -> Any?,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        app.calendar.BarChartBody(
            bars = page.buckets,
            axisLabels = page.axisLabels,
            goal = page.goal,
            caption = null,
            highlightedIndex = page.markIndex,
            barColor = theme.LocalAppColors.current.steps,
            selectedIndex = selectedBar,
            onBarClick = { onSelect(it) },
            barDescription = { labelFor(it) as String? },
        )
    }

    /** The loading spinner [ProgressIndicator] (bit 0: modifier, bit 1: colors). */
    @JvmStatic
    fun ProgressIndicator(modifier: Modifier?, colors: AppColors?, composer: Composer, changed: Int, defaults: Int) =
        ComposeBridge.call(composer) {
            app.health.ui.ProgressIndicator(
                if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
                if (defaults and 2 != 0) null else colors,
            )
        }

    /** [MetricStatusCard] (bit 3: modifier, bit 8: compact). */
    @JvmStatic
    fun MetricStatusCard(
        title: String,
        iconRes: Int,
        color: Color,
        modifier: Modifier?,
        isDenied: Boolean,
        message: String,
        actionLabel: String?,
        onAction: (() -> Any?)?,
        compact: Boolean,
        onClick: () -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        app.health.ui.MetricStatusCard(
            title = title,
            iconRes = iconRes,
            color = color,
            modifier = if (defaults and 8 != 0 || modifier == null) Modifier else modifier,
            isDenied = isDenied,
            message = message,
            actionLabel = actionLabel,
            onAction = onAction,
            compact = if (defaults and 256 != 0) false else compact,
            onClick = { onClick() },
        )
    }

    /** A weight in kg in the user's weight unit, one decimal (70 kg reads "154.3" in pounds). */
    @JvmStatic
    fun formatWeight(kg: Float, units: DisplayUnits): String =
        "%.1f".format(if (units.weight == UnitSystem.IMPERIAL) kg * 2.20462f else kg)

    /** The label of the user's weight unit: "kg" or "lb". */
    @JvmStatic
    fun getWeightUnit(units: DisplayUnits): String = if (units.weight == UnitSystem.IMPERIAL) "lb" else "kg"

    /** A day's or window's water total in ml, in litres or fluid ounces (1500 reads "1.5 L" or "51 fl oz"). */
    @JvmStatic
    fun formatTotal(ml: Int, units: DisplayUnits): String =
        if (units.volume == UnitSystem.IMPERIAL) "%.0f fl oz".format(ml / 29.5735f) else "%.1f L".format(ml / 1000f)

    /** One hour's water in ml, in millilitres or fluid ounces (250 reads "250 ml" or "8.5 fl oz"). */
    @JvmStatic
    fun formatHourly(ml: Int, units: DisplayUnits): String =
        if (units.volume == UnitSystem.IMPERIAL) "%.1f fl oz".format(ml / 29.5735f) else "$ml ml"
}

/** The weight card of the dashboard (DashboardItems) is the same card as [MetricStatusCard]. */
object MetricPanels {
    @JvmStatic
    fun MetricPanel(
        title: String,
        iconRes: Int,
        color: Color,
        modifier: Modifier?,
        isDenied: Boolean,
        message: String,
        actionLabel: String?,
        onAction: (() -> Any?)?,
        compact: Boolean,
        onClick: () -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = HealthComposables.MetricStatusCard(
        title, iconRes, color, modifier, isDenied, message, actionLabel, onAction, compact, onClick,
        composer, changed, defaults,
    )
}
