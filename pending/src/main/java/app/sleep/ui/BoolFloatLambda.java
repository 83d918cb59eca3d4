package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.AppUtils;

public final class BoolFloatLambda implements Function2 {
    public final float scale;
    public final long duration;
    public final Modifier config;
    public final boolean enabled;
    public final int flags;

    public BoolFloatLambda(float f, long j, boolean z, Modifier modifier, int i) {
        this.scale = f;
        this.duration = j;
        this.enabled = z;
        this.config = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).intValue();
        final Composer composer = (Composer) obj;
        // The stored flags are ORed with 1 before updateChangedFlags, so bit 0 is always set whatever value
        // the caller passed in.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AppUtils.WaterLevel(this.scale, this.duration, this.enabled, this.config, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
