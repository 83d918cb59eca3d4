/*
 * Text blocks for a dialog that decides whether one water source counts toward the daily total.
 * Variant 0 draws the question in the primary text colour, and any other variant draws the
 * explanation in the secondary colour at 13 sp. Both flip their wording on the entry's excluded
 * flag, so the dialog always offers the opposite of the current state. Each block skips redraw
 * when the flags allow it.
 */
package app.browse;

import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import health.WaterEntry;
import material.TextComposables;
import androidx.compose.runtime.Composer;
import theme.AppColors;

public final class WaterSourceDialog implements Function2 {
    public final int variant;
    public final WaterEntry $entry;
    public final String $sourceName;
    public final AppColors $colors;

    public WaterSourceDialog(WaterEntry waterEntry, String string, AppColors colors, int i4) {
        this.variant = i4;
        this.$entry = waterEntry;
        this.$sourceName = string;
        this.$colors = colors;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        WaterEntry entry = this.$entry;
                        String sourceName = this.$sourceName;
                        String prefix;
                        String suffix;
                        // An excluded entry gets the wording for counting again. For example, a
                        // source named Tracker reads "Count water from Tracker again?", and an
                        // included one reads "Don't count water from Tracker?".
                        if (entry.getExcluded()) {
                            prefix = "Count water from ";
                            suffix = " again?";
                        } else {
                            prefix = "Don't count water from ";
                            suffix = "?";
                        }
                        // The source name is inserted as given; through string concatenation, a
                        // null name would print as "null".
                        TextComposables.text(prefix + sourceName + suffix, null, this.$colors.getTextPrimary(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        WaterEntry entry = this.$entry;
                        String sourceName = this.$sourceName;
                        // For an included source, the longer text explains what excluding does and
                        // how to undo it.
                        String message = entry.getExcluded()
                                ? "Entries from " + sourceName + " will add to your daily total again."
                                : "Entries from " + sourceName + " stay visible here but won't add to your daily total. Useful when another app writes water you didn't drink. You can undo this any time from Settings or by tapping the entry again.";
                        // getSp turns 13 into a text size value, which is passed as the font size
                        // argument.
                        long fontSize = TextUnitKt.getSp(13);
                        TextComposables.text(message, null, this.$colors.getTextSecondary(), fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
