package runtime

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * The library's `composableLambdaInstance` for a lazy-list item body, as the compiled-form lists
 * call it. The library's lambda implements every FunctionN at once, so Kotlin's cast to an item
 * body (a function of three parameters) rejects it; the holder returned here is an item body only.
 */
@Suppress("UNCHECKED_CAST")
fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): @Composable LazyItemScope.() -> Unit =
    LazyItemBody(androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)) as @Composable LazyItemScope.() -> Unit

private class LazyItemBody(private val lambda: ComposableLambda) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        lambda.invoke(scope, composer, changed)
    }
}
