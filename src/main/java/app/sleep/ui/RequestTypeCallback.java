/*
 * Maps the kind fixed at construction (cases 0 to 27 plus a default) to one call of the stored
 * Function1 with a constant argument, then returns Unit. The argument's type varies with kind: a
 * Boolean, a one-element permission set, the result of HealthPermissions.allReadTypes for a
 * HealthDataType, a boxed Integer, a string, or null. The raw Function1 checks none of this, so
 * the callback must accept whatever its kind sends.
 */
package app.sleep.ui;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.health.data.HealthDataType;
import app.health.data.HealthPermissions;
import app.diagnostics.WeightLoadState;
import app.browse.HealthScreensKt;

// Passes a fixed value, chosen by kind, to the captured callback.
public final class RequestTypeCallback implements Function0 {
    public final int kind;
    public final Function1 callback;

    public RequestTypeCallback(Function1 composeLambda1, int i) {
        this.kind = i;
        this.callback = composeLambda1;
    }

    @Override // Function0
    public final Object invoke() {
        // Every branch returns this same Unit after calling the callback once, so invoke never
        // hands back the callback's result.
        Unit unit = Unit.INSTANCE;
        Function1 composeLambda1 = this.callback;
        switch (this.kind) {
            case 0:
                composeLambda1.invoke(Boolean.FALSE);
                return unit;
            case 1:
                composeLambda1.invoke(Boolean.TRUE);
                return unit;
            case 2:
                // The permission name goes through setOf first, unlike the bare strings sent by
                // kinds 8 to 25.
                composeLambda1.invoke(SetsKt.setOf("android.permission.health.READ_HEALTH_DATA_HISTORY"));
                return unit;
            case 3:
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.STEPS));
                return unit;
            case 4:
                // Kind 4 sends the same one-element set as kind 2.
                composeLambda1.invoke(SetsKt.setOf("android.permission.health.READ_HEALTH_DATA_HISTORY"));
                return unit;
            case 5:
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.BLOOD_PRESSURE));
                return unit;
            case 6:
                // The int literals are autoboxed, so the callback receives Integer -1 for kind 6
                // and Integer 1 for kind 7.
                composeLambda1.invoke(-1);
                return unit;
            case 7:
                composeLambda1.invoke(1);
                return unit;
            case 8:
                // Several strings repeat across kinds: weight for 8 and 11, activity for 12 and
                // 14, heart for 15 and 17, sleep for 18 and 20, hydration for 21 and 23.
                composeLambda1.invoke("weight");
                return unit;
            case 9:
                composeLambda1.invoke("bp");
                return unit;
            case 10:
                WeightLoadState statusValue = HealthScreensKt.defaultStatus;
                // The set-producing kinds repeat too: STEPS for 3 and 13, HEART_RATE for 16 and
                // 24, HYDRATION for 22 and 26, and SLEEP for 19 and the default; WEIGHT is sent
                // only by kind 10 and BLOOD_PRESSURE only by kind 5.
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.WEIGHT));
                return unit;
            case 11:
                composeLambda1.invoke("weight");
                return unit;
            case 12:
                composeLambda1.invoke("activity");
                return unit;
            case 13:
                WeightLoadState statusValue2 = HealthScreensKt.defaultStatus;
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.STEPS));
                return unit;
            case 14:
                composeLambda1.invoke("activity");
                return unit;
            case 15:
                composeLambda1.invoke("heart");
                return unit;
            case 16:
                WeightLoadState statusValue3 = HealthScreensKt.defaultStatus;
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.HEART_RATE));
                return unit;
            case 17:
                composeLambda1.invoke("heart");
                return unit;
            case 18:
                composeLambda1.invoke("sleep");
                return unit;
            case 19:
                WeightLoadState statusValue4 = HealthScreensKt.defaultStatus;
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.SLEEP));
                return unit;
            case 20:
                composeLambda1.invoke("sleep");
                return unit;
            case 21:
                composeLambda1.invoke("hydration");
                return unit;
            case 22:
                WeightLoadState statusValue5 = HealthScreensKt.defaultStatus;
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.HYDRATION));
                return unit;
            case 23:
                composeLambda1.invoke("hydration");
                return unit;
            case 24:
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.HEART_RATE));
                return unit;
            case 25:
                composeLambda1.invoke("closeup");
                return unit;
            case 26:
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.HYDRATION));
                return unit;
            case 27:
                // Kind 27 passes null, so a callback used with this kind must accept a null
                // argument.
                composeLambda1.invoke(null);
                return unit;
            // Any kind outside 0 to 27, negatives included, reaches this branch and sends the
            // SLEEP read types.
            default:
                composeLambda1.invoke(HealthPermissions.allReadTypes(HealthDataType.SLEEP));
                return unit;
        }
    }
}
