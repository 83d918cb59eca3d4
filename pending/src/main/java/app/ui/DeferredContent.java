/*
 * Packs the arguments for one of three composable calls into one object and makes that call later,
 * when the composer invokes it with a Composer and a changed value. Each constructor fixes variant
 * and spreads its arguments over the same Object fields. invoke then switches on variant, casts
 * the fields back and forwards them with fresh flags from ComposeRuntime.updateChangedFlags.
 */
package app.ui;

import effects.BlurState;

import core.Unit;
import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.ComposeRuntime;

import app.browse.SleepChartKt;
import app.sync.HealthViewModel;
import app.ui.modifier.Modifier;
import app.ui2.BottomNavBarKt;
import chart.DayChartData;

import java.util.Locale;

public final class DeferredContent implements ComposeLambda2 {
    /**
     * 0 calls FloatConstants.content and 1 calls BottomNavBar. Variant 2, set only by the
     * DayChartData constructor, takes the default branch to sleepSummaryCard.
     */
    public final int variant;
    /**
     * Like detail, option, handler and action, this field holds a different type per variant. A
     * constructor and its branch must agree, or the cast in invoke throws ClassCastException.
     */
    public final Object subject;
    public final Object detail;
    public final boolean enabled;
    public final Object option;
    public final Object handler;
    public final Object action;

    @Override // functions.ComposeLambda2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                FloatConstants.content((HealthViewModel) this.subject, this.enabled, (ActionHandler) this.action, (ActionHandler) this.detail, (ActionHandler) this.option, (ComposeLambda1) this.handler, composer, ComposeRuntime.updateChangedFlags(1));
                break;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                BottomNavBarKt.BottomNavBar((String) this.subject, (ComposeLambda1) this.handler, (BlurState) this.action, (Modifier) this.detail, this.enabled, (ComposeLambda1) this.option, composer2, ComposeRuntime.updateChangedFlags(196993));
                break;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SleepChartKt.sleepSummaryCard((DayChartData) this.subject, (String) this.detail, this.enabled, (Locale) this.option, (Modifier) this.handler, (ActionHandler) this.action, composer3, ComposeRuntime.updateChangedFlags(24577));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The Modifier goes into handler and the ActionHandler into action, matching the casts in the
     * default branch.
     */
    public DeferredContent(DayChartData dayChartData, String str, boolean z, Locale locale, Modifier modifier, ActionHandler actionHandler, int i) {
        this.variant = 2;
        this.subject = dayChartData;
        this.detail = str;
        this.enabled = z;
        this.option = locale;
        this.handler = modifier;
        this.action = actionHandler;
    }

    /**
     * Here the Modifier is kept in detail and onChange in option.
     */
    public DeferredContent(String str, ComposeLambda1 onSelect, BlurState blurState, Modifier modifier, boolean z, ComposeLambda1 onChange, int i) {
        this.variant = 1;
        this.subject = str;
        this.handler = onSelect;
        this.action = blurState;
        this.detail = modifier;
        this.enabled = z;
        this.option = onChange;
    }

    /**
     * The three ActionHandlers go to action, detail and option in that order, which is the order
     * invoke passes them on.
     */
    public DeferredContent(HealthViewModel healthViewModel, boolean z, ActionHandler actionHandler, ActionHandler actionHandler2, ActionHandler actionHandler3, ComposeLambda1 composeLambda1, int i) {
        this.variant = 0;
        this.subject = healthViewModel;
        this.enabled = z;
        this.action = actionHandler;
        this.detail = actionHandler2;
        this.option = actionHandler3;
        this.handler = composeLambda1;
    }
}
