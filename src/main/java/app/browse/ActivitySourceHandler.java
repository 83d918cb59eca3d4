/*
 * Handles two kinds of picker result. Variants 0 and 1 take a page index, pass it to the view
 * model and close the picker. Any other variant takes an activity source name, saves or clears it
 * in shared preferences, copies it into the settings state and refreshes the dashboard. Outside
 * demo mode it also cancels the pending job and turns on checking and the prompts before closing
 * the picker. The picker's visibility lives in the MutableState shared with whoever created this
 * handler.
 */
package app.browse;

import android.content.SharedPreferences;
import app.sync.DashboardUiState;
import app.sync.HealthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import settings.Settings;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ActivitySourceHandler implements Function1 {
    public final int variant;
    public final HealthViewModel $viewModel;
    public final MutableState $pickerVisible$delegate;

    public ActivitySourceHandler(HealthViewModel healthViewModel, MutableState pickerVisible, int i3) {
        this.variant = i3;
        this.$viewModel = healthViewModel;
        this.$pickerVisible$delegate = pickerVisible;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            case 0:
                {
                    // The argument must be a non-null Integer; a null would throw when unboxed.
                    int index = (Integer) object;
                    this.$viewModel.setPageIndex(index);
                    this.$pickerVisible$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int index = (Integer) object;
                    this.$viewModel.setPageIndex(index);
                    this.$pickerVisible$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String source = (String) object;
                    HealthViewModel viewModel = this.$viewModel;
                    SharedPreferences prefs = viewModel.prefs;
                    // A null source removes the stored key rather than storing any value.
                    if (source == null) {
                        // apply() writes to disk asynchronously, and the in-memory settings below
                        // are updated without waiting for it.
                        prefs.edit().remove("activity_source").apply();
                    } else {
                        prefs.edit().putString("activity_source", source).apply();
                    }
                    MutableStateFlow settingsState = viewModel.settings;
                    Settings s = (Settings) settingsState.getValue();
                    // Every other field is read from the current Settings and passed back
                    // unchanged, so only the source differs in the new value.
                    settingsState.setValue(s.copy(s.getUnits(), s.getStepsGoal(), s.getActiveCalGoal(), s.getCaloriesGoal(), s.getWaterGoal(), s.getReduceEffects(), source, s.getMutedWaterSources()));
                    // The refresh runs only after the new settings value is in the flow.
                    viewModel.refreshDashboard();
                    // Outside demo mode, restart the checks for the new source.
                    if (!((DashboardUiState) viewModel.uiState.getValue()).getDemoMode()) {
                        Job job = viewModel.pendingJob;
                        // pendingJob can be null, so cancel is only called on a job that exists.
                        if (job != null) {
                            job.cancel(null);
                        }
                        viewModel.setChecking(true);
                        viewModel.setPromptsVisible(true);
                        viewModel.setWritePromptVisible(true);
                    }
                    // The picker closes on every path of this variant, demo mode included.
                    this.$pickerVisible$delegate.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }
}
