package functions;

import kotlin.jvm.functions.Function2;

// The two-argument function type (a composable body: composer, $changed) as compiled-form Java files name it.
public interface ComposeLambda2 extends Function2<Object, Object, Object> {
}
