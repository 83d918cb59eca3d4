package app.sleep.ui;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.DatePickerState;
import kotlin.Unit;

/**
 * Composable callback that shows a modal sheet for the captured sheet state. Both kind branches
 * make the same call.
 */
public final class ScaffoldLambda implements Function2 {
    public final int kind;
    public final DatePickerState scaffoldState;

    public ScaffoldLambda(DatePickerState scaffoldState, int kind) {
        this.kind = kind;
        this.scaffoldState = scaffoldState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) flagsArg).intValue();
        // nothing changed and the composer may skip: jump to the end of the group
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (this.kind) {
                case 0:
                    // The flags argument is passed as 0, so DatePicker receives no changed bits
                    // from this caller.
                    DatePickerKt.DatePicker(this.scaffoldState, null, null, null, null, null, false, null, composer, 0, 254);
                    break;
                default:
                    DatePickerKt.DatePicker(this.scaffoldState, null, null, null, null, null, false, null, composer, 0, 254);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
