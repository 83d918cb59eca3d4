/*
 * An immutable value of three floats, with field-wise equality, hash and text form. No range is
 * checked, so fractions outside 0 to 1 and fromXFrac greater than toXFrac are kept as given.
 */
package app.health.data;

/**
 * A horizontal segment given in fractions, not pixels: from fromXFrac to
 * toXFrac at height yFrac.
 */
public final class CarryTail {
    public final float fromXFrac;
    public final float toXFrac;
    public final float yFrac;

    public CarryTail(float fromXFrac, float toXFrac, float yFrac) {
        this.fromXFrac = fromXFrac;
        this.toXFrac = toXFrac;
        this.yFrac = yFrac;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarryTail)) {
            return false;
        }
        CarryTail carryTail = (CarryTail) other;
        // Float.compare, not ==, makes NaN equal to NaN and 0.0f differ from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.fromXFrac, carryTail.fromXFrac) == 0 && Float.compare(this.toXFrac, carryTail.toXFrac) == 0 && Float.compare(this.yFrac, carryTail.yFrac) == 0;
    }

    public int hashCode() {
        // The usual 31-multiplier fold: for field hashes a, b and c, the result is (a*31 + b)*31 +
        // c, with int overflow wrapping.
        return (((Float.hashCode(this.fromXFrac) * 31) + Float.hashCode(this.toXFrac)) * 31) + Float.hashCode(this.yFrac);
    }

    public String toString() {
        return "CarryTail(fromXFrac=" + this.fromXFrac + ", toXFrac=" + this.toXFrac + ", yFrac=" + this.yFrac + ")";
    }
}
