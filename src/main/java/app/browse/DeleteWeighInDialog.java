/*
 * Stateless composable block, shared through INSTANCE, that shows a fixed question asking whether
 * to delete a weigh-in.
 */
package app.browse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material.TextComposables;
import androidx.compose.runtime.Composer;

public final class DeleteWeighInDialog implements Function2 {
    public static final DeleteWeighInDialog INSTANCE = new DeleteWeighInDialog();

    @Override
    public final Object invoke(Object object1, Object object2) {
        Composer composer = (Composer) object1;
        // Because the text never varies, the block skips when the flags' low two bits equal 2 and
        // the composer allows it.
        if ((((Number) object2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextComposables.text("Delete this weigh-in?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
