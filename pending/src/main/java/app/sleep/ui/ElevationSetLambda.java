package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.AppUtils;

public final class ElevationSetLambda implements Function2 {
    public final float scale;
    public final long duration;
    public final Modifier config;

    public ElevationSetLambda(float f, long j, Modifier modifier, int i) {
        this.scale = f;
        this.duration = j;
        this.config = modifier;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).intValue();
        final Composer composer = (Composer) obj;
        // Unlike the wrappers that store flags, this one always passes a fixed 1 to updateChangedFlags.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        AppUtils.WaterFill(this.scale, this.duration, this.config, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
