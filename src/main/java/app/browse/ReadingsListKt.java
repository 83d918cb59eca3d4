package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.sync.HealthViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The blood-pressure readings screen (ReadingsScreen.kt) under the name SheetContent calls. */
public final class ReadingsListKt {

    private ReadingsListKt() {
    }

    public static void ReadingsScreen(HealthViewModel viewModel, Function0 onBack, Modifier modifier, Function1 onRequestPermissions, Composer composer, int changed) {
        ReadingsScreenKt.readingsScreen(viewModel, onBack, modifier, onRequestPermissions, composer, changed);
    }
}
