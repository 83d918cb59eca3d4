package app.sleep.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.PagerScope
import app.ui.common.ComposeUtilBase
import androidx.compose.runtime.internal.ComposableLambda as FallbackContentSlot
import theme.AppColors
import java.time.LocalDate

/**
 * 历史趋势区域 Pager 页内容 Lambda。
 *
 * 页码为倒序展示后的偏移，需要先反向映射得到实际的周/月序号（pIdx），
 * 再由 ComposeUtilBase.weekOrMonthRange 得到该页的 TrendPeriod。页内容分三种情况：
 * 1. pIdx > period.freeLimit 时展示 EndOfHistoryMessage。
 * 2. 正常情况：以 produceState 加载数据，未加载完成时显示 "Loading…" 提示。
 * 3. 数据到达后调用 timelinePane 渲染。
 *
 * @param pageCount 页面总数。
 * @param isMonth true 表示按月分页，false 按周分页。
 * @param startDate 传给 weekOrMonthRange 的基准日期。
 * @param freeLimit 传给 weekOrMonthRange 的免费额度参数。
 * @param profile 作为加载的键之一。
 * @param canvas 加载提示区域的高度（dp）。
 */
internal class PagerPageContent(
    val pageCount: Int,
    val isMonth: Boolean,
    val startDate: LocalDate,
    val freeLimit: Int,
    /** 配色对象：提供加载提示的文字颜色，并传给 EndOfHistoryMessage。 */
    val trendAxisLabels: AppColors,
    val profile: Any?,
    /** 加载函数，与当前 TrendPeriod 一起交给 LoadTrendProducer。 */
    val trendLoader: ComposeLambda3,
    val canvas: Float,
    /** 保存但未在页内容中使用。 */
    val colors: FallbackContentSlot
) : ComposeLambda4 {
    override fun invoke(hPadding: PagerScope, vPadding: Any?, composer: Any, vPadding2: Any?): Any {
        val currentComposer = composer as Composer
        val vp = (vPadding as Number).toInt()
        // Pages are shown in reverse order. With pageCount 10, page 0 maps to pIdx 9 and page 9
        // maps to pIdx 0.
        val pIdx = pageCount - 1 - vp
        val period = ComposeUtilBase.weekOrMonthRange(isMonth, pIdx, startDate, freeLimit)
        if (pIdx > period.freeLimit) {
            ComposeUtilBase.EndOfHistoryMessage(trendAxisLabels, composer, 0)
        } else {
            // 以 trendLoader 与 period 为键缓存加载任务
            val changed = currentComposer.changed(trendLoader) or currentComposer.changed(period)
            var producer = currentComposer.rememberedValue()
            // Composer.Empty means nothing has been remembered in this slot yet, as on the first
            // composition.
            if (changed || producer === Composer.Empty) {
                producer = LoadTrendProducer(trendLoader, period, null)
                currentComposer.updateRememberedValue(producer)
            }
            // Changing isMonth, pIdx, profile or producer restarts loading. The result stays null
            // until the producer delivers a list.
            val d = produceState(null, isMonth, pIdx, profile, producer as ComposeLambda2, composer).value as List<*>?
            if (d == null) {
                // 数据未到达：在占满宽度、高度为 canvas 的容器中显示加载提示
                Box(
                    Modifier.fillMaxWidth(1f).height(canvas.dp),
                    contentAlignment = Alignment.Center,
                    composer = composer
                ) {
                    Text(
                        "Loading\u2026",
                        color = trendAxisLabels.mutedText,
                        fontSize = ComposeUtilBase.textSize(13),
                        composer = composer
                    )
                }
            }
            else timelinePane(d, period, composer, 0)
        }
        return Unit
    }
}
