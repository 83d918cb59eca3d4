package app.sleep.ui;

import app.store.FallbackContentSlot;

/**
 * Shared content slots for the save-weigh-in button and the fourth ok/cancel pair, created once at
 * class load.
 */
public abstract class ChipStyles {
    public static final FallbackContentSlot saveWeighInStyle;
    public static final FallbackContentSlot okFourthStyle;
    public static final FallbackContentSlot cancelFourthStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.saveWeighInButton;
        saveWeighInStyle = new FallbackContentSlot(-865986455, false, buttonLabels);
        ButtonLabels buttonLabels1 = ButtonLabels.okButtonFourth;
        okFourthStyle = new FallbackContentSlot(409520150, false, buttonLabels1);
        ButtonLabels buttonLabels2 = ButtonLabels.cancelButtonFourth;
        cancelFourthStyle = new FallbackContentSlot(-1093578156, false, buttonLabels2);
    }
}
