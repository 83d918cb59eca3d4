package app.browse;

import app.store.FallbackContentSlot;

/**
 * Dialog slots are built once at class load. The weigh-in slot reuses the shared dialog instance.
 */
public abstract class DialogContentCache {

    public static final FallbackContentSlot deleteButton =
            new FallbackContentSlot(1587372644, false, SectionTexts.delete);
    public static final FallbackContentSlot cancelButton =
            new FallbackContentSlot(732833186, false, SectionTexts.cancel);
    public static final FallbackContentSlot deleteWeighIn =
            new FallbackContentSlot(432075069, false, DeleteWeighInDialog.INSTANCE);
}
