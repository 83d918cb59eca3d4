package app.color

import app.color2.ColorSpaceLambda
import java.util.function.DoubleUnaryOperator
import kotlin.jvm.internal.Lambda

/** Adapts a lambda to a [DoubleUnaryOperator]; both variants apply it the same way. */
class FunctionAdapter(
    private val function: Lambda<*>,
    private val reverse: Int,
) : DoubleUnaryOperator {

    /**
     * The function must be a ColorSpaceLambda that returns a Number, or a cast throws
     * ClassCastException.
     */
    override fun applyAsDouble(operand: Double): Double {
        return if (reverse == 0) {
            ((function as ColorSpaceLambda).invoke(operand) as Number).toDouble()
        } else {
            ((function as ColorSpaceLambda).invoke(operand) as Number).toDouble()
        }
    }
}
