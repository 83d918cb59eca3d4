package app.sleep.ui;

import java.time.LocalDate;

// Button content: remembers a SelectDateAction while its inputs are unchanged and renders the button.
public final class DateRangeContent implements Q2.e_2 {
    public final int type;
    public final N.T0_2 theme;
    public final LocalDate date;
    public final R.Y_2 state1;
    public final R.Y_2 state2;

    /**
     * The last int sets type: 0 renders the button branch with ButtonStyles, and any other value
     * renders the chip branch with ChipStyles.
     */
    public DateRangeContent(N.T0_2 themeState, LocalDate localDate, R.Y_2 mutableState, R.Y_2 mutableState2, int i) {
        this.type = i;
        this.theme = themeState;
        this.date = localDate;
        this.state1 = mutableState;
        this.state2 = mutableState2;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                R.p_2 buttonComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && buttonComposer.x()) {
                    buttonComposer.L();
                } else {
                    buttonComposer.R(-1788013960);
                    N.T0_2 themeState = this.theme;
                    // The remembered action is keyed on theme, date and state1 only. A change to
                    // state2 alone reuses the stored action, which keeps the earlier state2.
                    boolean themeChanged = buttonComposer.f(themeState);
                    LocalDate localDate = this.date;
                    // The date is checked with h, unlike the other inputs, which use f.
                    boolean dateChanged = themeChanged | buttonComposer.h(localDate);
                    R.Y_2 mutableState = this.state1;
                    // The checks are joined with | rather than ||, so every composer check runs on
                    // each pass.
                    boolean inputsChanged = dateChanged | buttonComposer.f(mutableState);
                    Object next = buttonComposer.G();
                    if (inputsChanged || next == R.l_2.a) {
                        // The trailing 0 tells SelectDateAction this came from the button branch;
                        // the chip branch passes 1.
                        SelectDateAction selectDateAction = new SelectDateAction(themeState, localDate, mutableState, this.state2, 0);
                        buttonComposer.b0(selectDateAction);
                        next = selectDateAction;
                    }
                    Q2.a_2 actionHandler = (Q2.a_2) next;
                    buttonComposer.p(false);
                    N.l1_2.f(actionHandler, null, false, null, null, null, ButtonStyles.defaultStyle, buttonComposer, 805306368, 510);
                }
                return D2.p_2.a;
            default:
                R.p_2 chipComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && chipComposer.x()) {
                    chipComposer.L();
                } else {
                    // This branch mirrors the button branch and differs only in the R key
                    // constant, SelectDateAction kind 1 and ChipStyles.
                    chipComposer.R(592915922);
                    N.T0_2 themeState2 = this.theme;
                    boolean chipThemeChanged = chipComposer.f(themeState2);
                    LocalDate localDate2 = this.date;
                    boolean chipDateChanged = chipThemeChanged | chipComposer.h(localDate2);
                    R.Y_2 mutableState2 = this.state1;
                    boolean chipInputsChanged = chipDateChanged | chipComposer.f(mutableState2);
                    Object next2 = chipComposer.G();
                    if (chipInputsChanged || next2 == R.l_2.a) {
                        SelectDateAction selectDateAction2 = new SelectDateAction(themeState2, localDate2, mutableState2, this.state2, 1);
                        chipComposer.b0(selectDateAction2);
                        next2 = selectDateAction2;
                    }
                    Q2.a_2 actionHandler2 = (Q2.a_2) next2;
                    chipComposer.p(false);
                    N.l1_2.f(actionHandler2, null, false, null, null, null, ChipStyles.defaultStyle, chipComposer, 805306368, 510);
                }
                return D2.p_2.a;
        }
    }
}
