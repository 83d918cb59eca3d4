/*
 * Function2 callback that renders HealthComposables.ListSection with ten values captured at
 * construction, among them a list of items, a DateTimeFormatter, a long tint, AppColors and an
 * onSelect Function1. Each invoke casts its first argument to R.p_2 and passes it after those
 * values, with changed flags from updateChangedFlags(1), then returns Unit.
 */
package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.health.ui.HealthComposables;
import app.ui.theme.AppColors;
import java.time.format.DateTimeFormatter;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PanelRenderer implements Function2 {
  public final String name;
  public final List items;
  public final boolean state;
  public final boolean enabled;
  public final DateTimeFormatter formatter;
  public final long tint;
  public final AppColors modifier;
  public final String label;
  public final Function1 onSelect;
  public final d0.o_2 tone;

  public PanelRenderer(String name, List items, boolean state, boolean z, DateTimeFormatter formatter, long j, AppColors modifier, String str, Function1 onSelect, d0.o_2 tone, int i) {
    this.name = name;
    this.items = items;
    this.state = state;
    // Constructor parameters z, j and str land in enabled, tint and label, and they reach
    // ListSection in the same order as the fields are declared here.
    this.enabled = z;
    this.formatter = formatter;
    this.tint = j;
    this.modifier = modifier;
    this.label = str;
    this.onSelect = onSelect;
    this.tone = tone;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int $changed = (Integer)p2;
    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
    HealthComposables.ListSection(name, items, state, enabled, formatter, tint, modifier, label, onSelect, tone, (R.p_2)p1, changedFlags);
    return Unit.INSTANCE;
  }
}
