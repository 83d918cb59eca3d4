package y

import androidx.compose.foundation.lazy.LazyListScope
import lazy.LazyItems

/** LazyListScope.item as R8 left it (`item$default` with the dropped contentType). */
object g_2 {
    @Suppress("UNUSED_PARAMETER")
    fun L(scope: LazyListScope, key: Any?, content: Function3<*, *, *, *>, defaults: Int) = LazyItems.item(scope, key, content)
}
