package Z

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.store.ComposableLambdas

// rememberComposableLambda under its obfuscated name (R8 dropped `tracked` and `$changed`).
object g_2 {
    fun b(key: Int, block: Any, composer: Composer): ComposableLambda = ComposableLambdas.remember(key, block, composer)
}
