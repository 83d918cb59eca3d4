package app.sleep.ui;

import material.ModalSheet;
import material.SheetState;
import functions.ComposeLambda2;
import runtime.Composer;
import lang.Unit;

/**
 * Composable callback that shows a modal sheet for the captured sheet state. Both kind branches
 * make the same call.
 */
public final class ScaffoldLambda implements ComposeLambda2 {
    public final int kind;
    public final SheetState scaffoldState;

    public ScaffoldLambda(SheetState scaffoldState, int kind) {
        this.kind = kind;
        this.scaffoldState = scaffoldState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) flagsArg).intValue();
        // nothing changed and the composer may skip: jump to the end of the group
        if ((intValue & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (this.kind) {
                case 0:
                    // The flags argument is passed as 0, so ModalSheet receives no changed bits
                    // from this caller.
                    ModalSheet.show(this.scaffoldState, null, null, 0, composer, 0);
                    break;
                default:
                    ModalSheet.show(this.scaffoldState, null, null, 0, composer, 0);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
