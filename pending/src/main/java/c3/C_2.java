package c3;

/** A flow that also exposes its current value. */
public interface C_2 extends d_2 {

    /**
     * Current value, read without collecting the flow.
     */
    Object getValue();
}
