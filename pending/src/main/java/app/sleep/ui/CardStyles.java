package app.sleep.ui;

import app.store.FallbackContentSlot;

/**
 * Shared content slots for the save-sleep button and the third ok/cancel pair, created once at
 * class load.
 */
public abstract class CardStyles {
    public static final FallbackContentSlot saveSleepStyle;
    public static final FallbackContentSlot okThirdStyle;
    public static final FallbackContentSlot cancelThirdStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.saveSleepButton;
        saveSleepStyle = new FallbackContentSlot(-1263683488, false, buttonLabels);
        ButtonLabels buttonLabels1 = ButtonLabels.okButtonThird;
        okThirdStyle = new FallbackContentSlot(-613531702, false, buttonLabels1);
        ButtonLabels buttonLabels2 = ButtonLabels.cancelButtonThird;
        cancelThirdStyle = new FallbackContentSlot(61628424, false, buttonLabels2);
    }
}
