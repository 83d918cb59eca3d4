package functions;

import kotlin.jvm.functions.Function1;

// The one-argument function type as compiled-form Java files name it.
public interface ComposeLambda1 extends Function1<Object, Object> {
}
