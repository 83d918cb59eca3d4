package app.sleep.ui;

// Recomposition lambda that calls TrendChartsKt.drawBar again with the captured arguments.
public final class ReadingDeleteAction implements Q2.e_2 {
    public final long query;
    public final d0.l_2 usualBand;

    public ReadingDeleteAction(long j, d0.l_2 usualBand, int i) {
        this.query = j;
        this.usualBand = usualBand;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        R.p_2 composer = (R.p_2) obj;
        ((Number) obj2).intValue();
        // The flags always come from 1; the caller's int is read as a Number and discarded.
        int updatedFlags = R.d_2.Y(1);
        TrendChartsKt.drawBar(this.query, this.usualBand, composer, updatedFlags);
        return D2.p_2.a;
    }
}
