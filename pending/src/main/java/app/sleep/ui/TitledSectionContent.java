package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.common.ComposeUtilBase;
import theme.AppColors;

// Recomposition lambda that calls ComposeUtilBase.ClickableLabel again with the captured arguments.
public final class TitledSectionContent implements Function2 {
    public final String title;
    public final boolean textColor;
    public final AppColors networkDispatcher;
    public final Function0 counter;
    public final int type;

    /**
     * type only feeds the flags; it selects no branch.
     */
    public TitledSectionContent(String str, boolean textColor, AppColors appColors, Function0 actionHandler, int i) {
        this.title = str;
        this.textColor = textColor;
        this.networkDispatcher = appColors;
        this.counter = actionHandler;
        this.type = i;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is forced on before the call to updateChangedFlags. For example, type 6 gives 7 and type 7
        // stays 7.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.type | 1);
        ComposeUtilBase.ClickableLabel(this.title, this.textColor, this.networkDispatcher, this.counter, (Composer) obj, updatedFlags);
        return Unit.INSTANCE;
    }
}
