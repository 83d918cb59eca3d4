/*
 * Runs one of three actions chosen by kind, each guarded or reset through a MutableState. Kind 0
 * turns a stored amount into millilitres when the units are imperial and passes it to a callback.
 * Kind 1 flips a water entry's excluded flag through HealthViewModel and then clears a state, and
 * kind 2 launches a ShareExportTask in a coroutine scope. Kinds 0 and 2 set their Boolean state to
 * true before acting and skip when it is already true, so repeated calls act at most once until
 * something resets it.
 */
package app.sleep.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.compose.runtime.MutableState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import app.browse.ShareExportTask;
import app.sync.HealthViewModel;
import health.WaterEntry;
import units.DisplayUnits;

public final class ToggleLambda implements Function0 {
    /**
     * Fixed by the constructor: 0 for the units one, 1 for the entry one, 2 for the scope one; any
     * value past 1 takes the share branch.
     */
    public final int kind;
    public final Object callback;
    public final Object key;
    public final Object context;
    /**
     * For kinds 0 and 2 this must hold a Boolean, since it is unboxed without a null check; kind 1
     * only writes null to it.
     */
    public final MutableState flag;

    public ToggleLambda(Function1 composeLambda1, DisplayUnits displayUnits, MutableState state, MutableState state2) {
        this.kind = 0;
        this.callback = composeLambda1;
        this.key = displayUnits;
        this.flag = state;
        this.context = state2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.flag;
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                    // context is a second MutableState holding the entered amount as a Number.
                    int intValue = ((Number) ((MutableState) this.context).getValue()).intValue();
                    DisplayUnits displayUnits = (DisplayUnits) this.key;
                    // Metric values pass through unchanged. Imperial values are converted; for
                    // example, 8 × 29.5735 gives 236.588 before roundToInt.
                    switch (displayUnits.getVolume()) {
                        case METRIC:
                            break;
                        case IMPERIAL:
                            // US fluid ounces to millilitres
                            intValue = MathKt.roundToInt(intValue * 29.5735d);
                            break;
                        default:
                            // Any other unit system throws NoWhenBranchMatchedException.
                            throw new NoWhenBranchMatchedException();
                    }
                    ((Function1) this.callback).invoke(Integer.valueOf(intValue));
                }
                // Later calls while the flag stays true return here without invoking the callback.
                return Unit.INSTANCE;
            case 1:
                ((HealthViewModel) this.callback).setExcluded((String) this.key, !((WaterEntry) this.context).getExcluded());
                // Cleared only after setExcluded returns, so an exception there leaves the state
                // unchanged.
                this.flag.setValue(null);
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.flag;
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState2.setValue(Boolean.TRUE);
                    // The task receives the flag state along with the view model and context.
                    ShareExportTask shareExportTask = new ShareExportTask((HealthViewModel) this.key, (Context) this.context, mutableState2);
                    BuildersKt.launch((CoroutineScope) this.callback, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, shareExportTask);
                }
                return Unit.INSTANCE;
        }
    }

    public ToggleLambda(HealthViewModel healthViewModel, String str, WaterEntry waterEntry, MutableState state) {
        this.kind = 1;
        this.callback = healthViewModel;
        this.key = str;
        this.context = waterEntry;
        this.flag = state;
    }

    /**
     * Parameter order differs from field order: the scope becomes callback and the view model
     * becomes key.
     */
    public ToggleLambda(CoroutineScope coroutineScopeHolder, MutableState state, HealthViewModel healthViewModel, Context context) {
        this.kind = 2;
        this.callback = coroutineScopeHolder;
        this.flag = state;
        this.key = healthViewModel;
        this.context = context;
    }
}
