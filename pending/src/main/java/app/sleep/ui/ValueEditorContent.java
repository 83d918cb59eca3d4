package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.common.ComposeUtilBase;

// Recomposition lambda that calls ComposeUtilBase.AddEntryButton again with the captured arguments.
public final class ValueEditorContent implements Function2 {
    public final long preferenceWatcher;
    public final String type;
    public final Modifier tags;
    public final String stringArrayResByEntry;
    public final Function0 onSubmit;
    public final int type_screen;
    public final int screenWidthDp;

    /**
     * i becomes type_screen, which only feeds the flags. screenWidthDp is passed last to
     * AddEntryButton.
     */
    public ValueEditorContent(long j, String str, Modifier tags, String str2, Function0 actionHandler, int i, int screenWidthDp) {
        this.preferenceWatcher = j;
        this.type = str;
        this.tags = tags;
        this.stringArrayResByEntry = str2;
        this.onSubmit = actionHandler;
        this.type_screen = i;
        this.screenWidthDp = screenWidthDp;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 of type_screen is forced on, so 4 becomes 5. screenWidthDp follows the flags as
        // the final argument.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.type_screen | 1);
        ComposeUtilBase.AddEntryButton(this.preferenceWatcher, this.type, this.tags, this.stringArrayResByEntry, this.onSubmit, composer, updatedFlags, this.screenWidthDp);
        return Unit.INSTANCE;
    }
}
