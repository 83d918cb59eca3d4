package app.browse;

import app.store.FallbackContentSlot;

/**
 * Shared slots for the settings section headers. Each is built once when the class loads and pairs
 * a fixed key with its section text.
 */
public abstract class ComposeContentCache {

    public static final FallbackContentSlot healthConnectHeader = new FallbackContentSlot(-966454107, false, SectionTexts.healthConnect);
    public static final FallbackContentSlot unitsHeader = new FallbackContentSlot(1405262759, false, SectionTexts.units);
    public static final FallbackContentSlot preferencesHeader = new FallbackContentSlot(-517987671, false, SectionTexts.preferences);
    public static final FallbackContentSlot goalsHeader = new FallbackContentSlot(1853729195, false, SectionTexts.goals);
    public static final FallbackContentSlot dataHeader = new FallbackContentSlot(-69521235, false, SectionTexts.data);
    public static final FallbackContentSlot aboutHeader = new FallbackContentSlot(30602344, false, SectionTexts.about);
}
