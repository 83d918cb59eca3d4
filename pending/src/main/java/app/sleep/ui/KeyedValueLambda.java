package app.sleep.ui;

public final class KeyedValueLambda implements Q2.a_2 {
    public final int kind;
    public final D2.h_2 state;

    public KeyedValueLambda(D2.h_2 datedValue, int i) {
        this.kind = i;
        this.state = datedValue;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads field d of the held value, and any other kind reads field e.
        switch (this.kind) {
            case 0:
                return R.d_2.K(this.state.d, R.S_2.i);
            default:
                return R.d_2.K(this.state.e, R.S_2.i);
        }
    }
}
