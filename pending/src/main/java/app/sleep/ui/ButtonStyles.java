package app.sleep.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared content slots, one per button label, built once when the class is first loaded.
 */
public abstract class ButtonStyles {
    public static final ComposableLambda okStyle;
    public static final ComposableLambda cancelStyle;
    public static final ComposableLambda okSecondaryStyle;
    public static final ComposableLambda cancelSecondaryStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.okButton;
        // Each slot is created from a fixed integer key, false, and one label. Keep each key
        // paired with its own label.
        okStyle = ComposableLambdaKt.composableLambdaInstance(1496028975, false, buttonLabels);
        ButtonLabels buttonLabels1 = ButtonLabels.cancelButton;
        cancelStyle = ComposableLambdaKt.composableLambdaInstance(2023423025, false, buttonLabels1);
        ButtonLabels buttonLabels2 = ButtonLabels.okButtonSecondary;
        okSecondaryStyle = ComposableLambdaKt.composableLambdaInstance(-1753470212, false, buttonLabels2);
        ButtonLabels buttonLabels3 = ButtonLabels.cancelButtonSecondary;
        cancelSecondaryStyle = ComposableLambdaKt.composableLambdaInstance(1851665594, false, buttonLabels3);
    }
}
