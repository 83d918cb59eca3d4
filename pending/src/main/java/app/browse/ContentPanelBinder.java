/*
 * Function2 callback that renders HealthScreens.ContentPanel from values fixed at construction: a
 * HealthViewModel, two Function1 actions, a d0.o_2 value and a float. Each invoke casts its first
 * argument to R.p_2, passes it along with changed flags from updateChangedFlags(3073), and returns
 * Unit.
 */
package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.health.ui.HealthScreens;
import app.sync.HealthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentPanelBinder implements Function2 {
  public final HealthViewModel modifier;
  public final Function1 primaryAction;
  public final Function1 secondaryAction;
  public final d0.o_2 panelModifier;
  public final float data;

  public ContentPanelBinder(HealthViewModel modifier, Function1 primaryAction, Function1 secondaryAction, d0.o_2 panelModifier, float f, int i) {
    this.modifier = modifier;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.panelModifier = panelModifier;
    // The float is stored as data and handed to ContentPanel between the d0.o_2 value and the
    // R.p_2 argument.
    this.data = f;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int $changed = (Integer)p2;
    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
    HealthScreens.ContentPanel(modifier, primaryAction, secondaryAction, panelModifier, data, (R.p_2)p1, changedFlags);
    return Unit.INSTANCE;
  }
}
