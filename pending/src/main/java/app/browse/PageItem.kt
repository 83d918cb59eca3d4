/*
 * Renders one lazy-list item for a RangePage: a medium spacer, then a StatCard built from the
 * page's label and buckets, the given key and large horizontal padding. When the composer reports
 * no change and can skip, the body is skipped entirely.
 */
package app.browse

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.health.ui.HealthComposables
import app.store.Spacer
import app.theme.Spacing
import calendar.pager.RangePage

internal class PageItem(
    private val page: RangePage,
    private val key: Long,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This condition is the negation of the usual skip test, so the content branch comes first
        // and skipToGroupEnd sits in the else.
        if ((changed and 17) != 16 || !composer.skipping) {
        Spacer(composer, Modifier.height(Spacing.medium))
        HealthComposables.StatCard(
            page.label,
            page.buckets,
            key,
            Modifier.padding(horizontal = Spacing.large),
            false,
            null,
            composer,
            0,
            48,
        )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
