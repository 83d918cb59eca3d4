/*
 * Adds one keyed item with a null content type to a lazy list scope on behalf of Java callers.
 */
package lazy;

import androidx.compose.foundation.lazy.LazyListScope;
import kotlin.jvm.functions.Function3;

public final class LazyItems {
    private LazyItems() {
    }

    // Reaches LazyListScope.item(key, contentType = null, content).
    @SuppressWarnings("unchecked")
    public static void item(LazyListScope scope, Object key, Function3 content) {
        scope.item(key, null, content);
    }
}
