/*
 * Lets one ComposeLambda2 object either render one of eight composables or apply a date/value
 * edit, depending on kind. The three constructors put their arguments into subject, option and
 * callback in different orders. invoke casts each slot according to kind, so the constructor used
 * must match the layout that kind's branch expects, or a ClassCastException follows.
 */
package app.sleep.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.sleep.model.SleepViewModel
import app.ui.common.AppColors
import java.time.LocalDate
import java.time.LocalTime

/**
 * 带“动作类型”标识的通用双参 Lambda，按 [kind] 分发：
 *
 * - 0：TimePickerRow
 * - 1：StatCard
 * - 2：ReadoutRow
 * - 3：ActionBanner
 * - 4：ListCard
 * - 5：TrendCardList
 * - 6：SummaryLine
 * - 7：sleepOverviewScreen
 * - 其他（8）：日期数值变更回调，写入 SleepViewModel 后重置两个状态
 *
 * 说明：
 * - 0..7 的第一个参数为 Composer，第二个参数为 changed 标记。
 * - 8 的第一个参数为日期，第二个参数为数值。
 */
class ScreenActionLambda : ComposeLambda2 {
    /** 动作类型标识。 */
    val kind: Int
    /** 主要参数。 */
    val subject: Any?
    /** 回调、Modifier 或状态，视 kind 而定。 */
    val callback: Any?
    /** 附加参数，视 kind 而定。 */
    val option: Any?

    /** flags 未被使用。 */
    constructor(subject: Any?, callback: ActionHandler, modifier: Modifier, flags: Int, kind: Int) {
        // Here the Modifier goes into option and the handler into callback. This is the layout
        // read by kinds 3 and 7, and by kind 2 for callback.
        this.kind = kind
        this.subject = subject
        this.callback = callback
        this.option = modifier
    }

    /** flags 未被使用。 */
    constructor(subject: Any?, option: Any?, callback: Any?, flags: Int, kind: Int) {
        // Kinds 4, 5 and 6 read callback as a Modifier, so for them the Modifier has to be passed
        // in the third argument.
        this.kind = kind
        this.subject = subject
        this.option = option
        this.callback = callback
    }

    /**
     * kind is fixed to 8. option must hold Boolean state and callback may hold any state, matching
     * the casts in invoke.
     */
    constructor(viewModel: SleepViewModel, option: MutableState<*>, callback: MutableState<*>) {
        this.kind = 8
        this.subject = viewModel
        this.option = option
        this.callback = callback
    }

    /**
     * @param composerOrDate kind 0..7 时为 Composer，kind 8 时为日期。
     * @param flagsOrValue kind 0..7 时为 changed 标记，kind 8 时为数值。
     */
    override fun invoke(composerOrDate: Any?, flagsOrValue: Any?): Any {
        // Any kind outside 0..7 takes this branch, not just 8. The casts below throw if the
        // arguments are not a LocalDate and a Float.
        if (kind !in 0..7) {
            // 写入 ViewModel 后，将 option 状态置为 false，callback 状态置为 null
            val date = composerOrDate as LocalDate
            val floatValue = flagsOrValue as Float
            (subject as SleepViewModel).setDayValue(date, floatValue)
            // The value is saved to the view model first, and only then are both states reset.
            @Suppress("UNCHECKED_CAST")
            (option as MutableState<Boolean>).value = false
            @Suppress("UNCHECKED_CAST")
            (callback as MutableState<Any?>).value = null
            return Unit
        }
        // The changed-flag mask is chosen per kind: 385 for kinds 0 and 7, 7 for kind 1, 9 for
        // kind 2, and 1 for kinds 3 to 6. The else value cannot be reached here, because other
        // kinds already returned above.
        val num = updateChangedFlags(
            when (kind) {
                0 -> 385
                1 -> 7
                2 -> 9
                3 -> 1
                4 -> 1
                5 -> 1
                6 -> 1
                7 -> 385
                else -> 0
            }
        )
        // Every branch passes composerOrDate as the composer and num as the flags. The position of
        // option and callback varies per composable; for example, ActionBanner and
        // sleepOverviewScreen take the handler before the modifier.
        when (kind) {
            0 -> { TimePickerRow(subject as LocalTime, option as ComposeLambda1, callback as ActionHandler, composerOrDate, num) }
            1 -> { StatCard(subject as String, option as AppColors, callback as ActionHandler, composerOrDate, num) }
            2 -> { ReadoutRow(subject, option as Modifier.Companion, callback as ActionHandler, composerOrDate, num) }
            3 -> { ActionBanner(subject as String, callback as ActionHandler, option as Modifier, composerOrDate, num) }
            4 -> { ListCard(subject as List<*>, option as String, callback as Modifier, composerOrDate, num) }
            5 -> { TrendCardList(subject as ArrayList<*>, option, callback as Modifier, composerOrDate, num) }
            6 -> { SummaryLine(subject, option, callback as Modifier, composerOrDate, num) }
            7 -> { sleepOverviewScreen(subject as SleepViewModel, callback as ActionHandler, option as Modifier, composerOrDate, num) }
        }
        // Rendering kinds return Unit after drawing, just like the edit branch.
        return Unit
    }
}
