/*
 * Draws one of several Compose bodies chosen by kind: an OK text button, a dated "today" label, a
 * day-count label, a unit option selector, a delete button or a numeric text field. Instances are
 * called with the composer and changed flags. The two secondary constructors put their arguments
 * into first, second and third in the order that branches 3 and 4 read them back. Click and change
 * callbacks are DeferredAction or StateSetter objects. Each is kept in a replace group and rebuilt
 * only when one of its captured inputs reports a change.
 */
package app.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import app.store.ComposableLambdas
import app.browse.DateRangeFormats as DateFormats
import calendar.TextContent
import app.health.ui.DashboardComponents as OptionPickers
import app.browse.DialogContentCache as WeighInDialogContents
import app.health.data.WeighIn
import settings.DisplayUnitsOption
import settings.UserPreferences
import app.sync.HealthViewModel
import app.diagnostics.DateRoll as SelectionState
import theme.AppColors
import theme.AppTypography as TextStyles
import app.trends.Horizon
import java.time.LocalDate
import java.util.Locale
import material.Buttons
import material.TextComposables
import material.TextFields
import androidx.compose.runtime.Composer
import app.health.ui.optionLabel
import app.sleep.ui.ButtonStyles as ButtonContents

/** Compose content bodies; [kind] selects which one [invoke] draws. */
class ComposableContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * Puts preferences into second and viewModel into third, which is where branch 3 reads them.
     */
    constructor(option: DisplayUnitsOption, viewModel: HealthViewModel, preferences: MutableState<UserPreferences>) :
        this(option, preferences, viewModel, 3)

    /**
     * Branch 4 reads entry from first, pending from second and viewModel from third, matching this
     * order.
     */
    internal constructor(viewModel: HealthViewModel, entry: WeighIn, pending: MutableState<Any?>) :
        this(entry, pending, viewModel, 4)

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        // Drawing is skipped when the low two bits of changedArg equal 2 and skipping is true; 2
        // and 6 qualify, 3 does not.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            // The click runs DeferredAction kind 0, which passes the selection's selected value to
            // onSelected and then dismisses the write prompt.
            0 -> {
                composer.startReplaceGroup(997313610)
                val onSelected = first as (Any?) -> Any?
                var changed = composer.changed(onSelected)
                val selection = second as SelectionState
                changed = changed or composer.changedInstance(selection)
                val viewModel = third as HealthViewModel
                changed = changed or composer.changedInstance(viewModel)
                // A new DeferredAction is built only when an input reports a change or the stored
                // value is Composer.Empty; otherwise the remembered value is used as is.
                var onClick = composer.rememberedValue()
                if (changed || onClick === Composer.Empty) {
                    onClick = DeferredAction(onSelected, selection, viewModel, 0)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                Buttons.textButton(onClick as () -> Any?, null, false, null, null, null, ButtonContents.okStyle, composer, 805306368, 510)
            }
            1 -> {
                val locale = second as Locale
                val formatter = DateFormats.dayHeader.withLocale(locale)
                // The day header is formatted and lowercased with the same locale, then " · today"
                // is appended, so a header "Monday" becomes "monday · today".
                val text = (first as LocalDate).format(formatter).lowercase(locale) + " \u00b7 today"
                TextComposables.text(text, null, (third as AppColors).primaryText, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0,
                    TextStyles.label, composer, 0, 1572864, 65530)
            }
            2 -> {
                // "%,d" groups thousands by locale: 1234 days gives "1,234 days readable" in
                // Locale.US and "1.234 days readable" in Locale.GERMANY.
                val text = String.format(first as Locale, "%,d", (second as Horizon).daysHeld) + " days readable"
                TextComposables.text(text, null, (third as AppColors).secondaryText, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0,
                    TextStyles.label, composer, 0, 1572864, 65530)
            }
            3 -> {
                val option = first as DisplayUnitsOption
                val options = option.options
                val units = (second as MutableState<UserPreferences>).value.units
                // The when covers DISTANCE, WEIGHT and VOLUME. The selected unit's ordinal is
                // passed to OptionSelector together with the labels mapped from option.options.
                val selected = when (option) {
                    DisplayUnitsOption.DISTANCE -> units.distance
                    DisplayUnitsOption.WEIGHT -> units.weight
                    DisplayUnitsOption.VOLUME -> units.volume
                }
                val ordinal = selected.ordinal
                composer.startReplaceGroup(1517969711)
                val viewModel = third as HealthViewModel
                val changed = composer.changedInstance(viewModel) or composer.changed(option)
                var onSelect = composer.rememberedValue()
                if (changed || onSelect === Composer.Empty) {
                    // Rebuilt only when viewModel or option reports a change, or the stored value
                    // is Composer.Empty.
                    onSelect = DispatchFunction(viewModel, 12, option)
                    composer.updateRememberedValue(onSelect)
                }
                composer.endReplaceGroup()
                OptionPickers.OptionSelector(options.map(::optionLabel), ordinal, onSelect as (Any?) -> Any?, composer, 0)
            }
            // The delete button's click runs DeferredAction kind 3. That launches deleteWeighIn
            // for the entry's date unless demo mode is on, then sets pending to null.
            4 -> {
                composer.startReplaceGroup(680274930)
                val viewModel = third as HealthViewModel
                var changed = composer.changedInstance(viewModel)
                val entry = first as WeighIn
                changed = changed or composer.changedInstance(entry)
                val pending = second as MutableState<Any?>
                changed = changed or composer.changed(pending)
                var onClick = composer.rememberedValue()
                if (changed || onClick === Composer.Empty) {
                    // This internal constructor maps to DeferredAction kind 3 with entry first,
                    // pending second and viewModel third.
                    onClick = DeferredAction(viewModel, entry, pending)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                Buttons.textButton(onClick as () -> Any?, null, false, null, null, null, WeighInDialogContents.deleteButton, composer, 805306368, 510)
            }
            else -> {
                val text = first as MutableState<Any?>
                val value = text.value as String
                // KeyboardType.Number only picks the keyboard. Input is filtered by StateSetter
                // slot 15, which falls to its last branch: "12a345678" is stored as "123456".
                val inputOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                composer.startReplaceGroup(1747491770)
                val changed = composer.changed(text)
                var onValueChange = composer.rememberedValue()
                if (changed || onValueChange === Composer.Empty) {
                    onValueChange = StateSetter(text, 15)
                    composer.updateRememberedValue(onValueChange)
                }
                composer.endReplaceGroup()
                TextFields.outlinedTextField(value, onValueChange as (Any?) -> Any?, null, false, null,
                    ComposableLambdas.remember(-1065063270, TextContent(2, second as String, third as AppColors), composer), null,
                    inputOptions, null, true, 0, 0, null, null, composer, 0, 12779568, 8222716)
            }
        }
    }
}
