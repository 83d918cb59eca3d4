package app.sleep.ui;

// Supplies the captured int as is, as an int state, or as a string state, depending on kind.
public final class IntValueSupplier implements Q2.a_2 {
    public final int kind;
    public final int query;

    /**
     * Arguments are (value, kind), the reverse of the field order.
     */
    public IntValueSupplier(int i, int kind) {
        this.kind = kind;
        this.query = i;
    }

    @Override // Q2.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.query);
            case 1:
                return R.d_2.J(this.query);
            default:
                // Any kind other than 0 and 1 uses the decimal string, for example 42 becomes
                // "42".
                return R.d_2.K(String.valueOf(this.query), R.S_2.i);
        }
    }
}
