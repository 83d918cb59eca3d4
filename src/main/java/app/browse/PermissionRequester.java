/*
 * Asks the view model for one health-data permission and then reports which one was asked for.
 * Variant 0 requests the basal metabolic rate read permission and every other variant requests the
 * health data history read permission. The view model call always comes first; onResult then
 * receives a one-element set holding that permission's string.
 */
package app.browse;

import app.sync.HealthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.Set;
import kotlin.collections.SetsKt;

public final class PermissionRequester implements Function0 {
    public final int variant;
    public final HealthViewModel $viewModel;
    public final Function1 $onResult;

    public PermissionRequester(HealthViewModel healthViewModel, Function1 onResult, int i3) {
        this.variant = i3;
        this.$viewModel = healthViewModel;
        this.$onResult = onResult;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    this.$viewModel.requestBasalPermission();
                    Set set = SetsKt.setOf("android.permission.health.READ_BASAL_METABOLIC_RATE");
                    this.$onResult.invoke(set);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.$viewModel.requestHistoryPermission();
                    Set set = SetsKt.setOf("android.permission.health.READ_HEALTH_DATA_HISTORY");
                    this.$onResult.invoke(set);
                    return Unit.INSTANCE;
                }
        }
    }
}
