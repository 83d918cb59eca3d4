package app.sleep.ui;

import app.store.FallbackContentSlot;

/**
 * Shared content slots, one per button label, built once when the class is first loaded.
 */
public abstract class ButtonStyles {
    public static final FallbackContentSlot okStyle;
    public static final FallbackContentSlot cancelStyle;
    public static final FallbackContentSlot okSecondaryStyle;
    public static final FallbackContentSlot cancelSecondaryStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.okButton;
        // Each slot is created from a fixed integer key, false, and one label. Keep each key
        // paired with its own label.
        okStyle = new FallbackContentSlot(1496028975, false, buttonLabels);
        ButtonLabels buttonLabels1 = ButtonLabels.cancelButton;
        cancelStyle = new FallbackContentSlot(2023423025, false, buttonLabels1);
        ButtonLabels buttonLabels2 = ButtonLabels.okButtonSecondary;
        okSecondaryStyle = new FallbackContentSlot(-1753470212, false, buttonLabels2);
        ButtonLabels buttonLabels3 = ButtonLabels.cancelButtonSecondary;
        cancelSecondaryStyle = new FallbackContentSlot(1851665594, false, buttonLabels3);
    }
}
