/*
 * Forwards a long, two strings, a d0.l_2 tags value and a Q2.a_2 to ComposeUtilBase.AddEntryButton
 * on each invoke, using the first invoke argument as the composer.
 */
package app.sleep.ui;

import app.ui.common.ComposeUtilBase;

// Recomposition lambda that calls ComposeUtilBase.AddEntryButton again with the captured arguments.
public final class ValueEditorContent implements Q2.e_2 {
    public final long preferenceWatcher;
    public final String type;
    public final d0.l_2 tags;
    public final String stringArrayResByEntry;
    public final Q2.a_2 onSubmit;
    public final int type_screen;
    public final int screenWidthDp;

    public ValueEditorContent(long j, String str, d0.l_2 tags, String str2, Q2.a_2 actionHandler, int i, int screenWidthDp) {
        this.preferenceWatcher = j;
        this.type = str;
        this.tags = tags;
        this.stringArrayResByEntry = str2;
        this.onSubmit = actionHandler;
        this.type_screen = i;
        this.screenWidthDp = screenWidthDp;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        R.p_2 composer = (R.p_2) obj;
        ((Number) obj2).intValue();
        // type_screen is OR'ed with 1 before R.d_2.Y, so 4 becomes Y(5) and 1 stays Y(1).
        int updatedFlags = R.d_2.Y(this.type_screen | 1);
        // screenWidthDp is passed last, after the composer and the flag, unlike the other captured
        // values.
        ComposeUtilBase.AddEntryButton(this.preferenceWatcher, this.type, this.tags, this.stringArrayResByEntry, this.onSubmit, composer, updatedFlags, this.screenWidthDp);
        return D2.p_2.a;
    }
}
