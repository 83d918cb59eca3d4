package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    // Reaches updateChangedFlags (internal to Kotlin callers; Java calls it directly).
    public static int updateFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
