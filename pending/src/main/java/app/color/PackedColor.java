/*
 * Treats a color as one 64-bit long whose low 6 bits hold a color space id, read by getColorSpace
 * as an index into ColorSpaces.BY_ID. When that id is 0, alpha, red, green and blue are 8-bit
 * bytes in bits 56-63, 48-55, 40-47 and 32-39. For any other id, red, green and blue are
 * half-precision floats in bits 48-63, 32-47 and 16-31, and alpha is a 10-bit value in bits 6-15.
 * The static accessors decode these fields, copyWithAlpha and convertTo build new longs through
 * ColorFactory and cached ColorTransforms, and the PackedColor instance only wraps a long for
 * equals, hashCode and toString.
 */
package app.color;

import app.collection.IntCache;
import app.color2.ColorSpace2;
import app.color2.ColorSpaces;
import app.color2.ColorTransform;
import app.color2.ColorTransformFactory;
import app.color2.TransformCache;
import app.math.InstantComparator;
import app.util.HashUtil;

public final class PackedColor {

    public static final long BLACK = ColorFactory.fromLong(0xFF000000L);

    // The remaining predefined colors are computed but not kept.
    static {
        ColorFactory.fromLong(0xFF444444L);
        ColorFactory.fromLong(0xFF888888L);
        ColorFactory.fromLong(0xFFCCCCCCL);
    }

    public static final long WHITE = ColorFactory.fromLong(0xFFFFFFFFL);

    public static final long RED = ColorFactory.fromLong(0xFFFF0000L);

    static {
        ColorFactory.fromLong(0xFF00FF00L);
    }

    public static final long BLUE = ColorFactory.fromLong(0xFF0000FFL);

    static {
        ColorFactory.fromLong(0xFFFFFF00L);
        ColorFactory.fromLong(0xFF00FFFFL);
        ColorFactory.fromLong(0xFFFF00FFL);
    }

    public static final long SRGB = ColorFactory.fromInt(0);

    public static final long TRANSPARENT = ColorFactory.fromComponents(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaces.SRGB);

    public static final int NO_COLOR = 0;

    public final long packed;

    public PackedColor(long packed) {
        this.packed = packed;
    }

    /**
     * Chooses between the two layouts by testing the 6-bit space id.
     */
    public static final float getRed(long _this) {
        // The 8-bit path scales the byte by 255; for example, a red byte of 128 gives 128/255,
        // about 0.502.
        if ((0x3fL & _this) == 0L) {
            return (float) InstantComparator.unsignedToDouble(_this >>> 48 & 0xffL) / 255.0f;
        }
        // Decode the half-precision float stored in the component bits.
        short half = (short) (int) (_this >>> 48 & 0xffffL);
        int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        int mantissa = half & 0x3ff;
        int bits;
        // An exponent of 0 with a zero mantissa falls through with exponent and bits both 0, which
        // yields +0.0 or -0.0 depending on the sign.
        if (exponent == 0) {
            if (mantissa != 0) {
                // A subnormal half is rebuilt by placing the mantissa into a float's bit pattern
                // and subtracting HalfFloat.DENORMAL_OFFSET, then the sign is applied by negation.
                float value = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloat.DENORMAL_OFFSET;
                if (sign == 0) {
                    return value;
                }
                return -value;
            }
            exponent = 0;
            bits = 0;
        } else {
            bits = mantissa << 13;
            // The all-ones half exponent maps to the float exponent 255, which gives infinity when
            // the mantissa is zero. Setting bit 0x400000 keeps a NaN a quiet NaN.
            if (exponent == 31) {
                exponent = 255;
                if (bits != 0) {
                    bits |= 0x400000;
                }
            } else {
                // Rebiases the exponent from half bias 15 to float bias 127. For example, half
                // 0x3C00 has exponent 15 and mantissa 0, so the float exponent becomes 127 and the
                // result is 1.0f.
                exponent += 112;
            }
        }
        // The sign sits at bit 15 of the half, so shifting it left by 16 moves it to bit 31 of the
        // float.
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
    }

    /**
     * Uses the same decoding as getRed but reads the green byte from bits 40-47 or the green half
     * from bits 32-47.
     */
    public static final float getGreen(long _this) {
        if ((0x3fL & _this) == 0L) {
            return (float) InstantComparator.unsignedToDouble(_this >>> 40 & 0xffL) / 255.0f;
        }
        short half = (short) (int) (_this >>> 32 & 0xffffL);
        int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        int mantissa = half & 0x3ff;
        int bits;
        if (exponent == 0) {
            if (mantissa != 0) {
                float value = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloat.DENORMAL_OFFSET;
                if (sign == 0) {
                    return value;
                }
                return -value;
            }
            exponent = 0;
            bits = 0;
        } else {
            bits = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (bits != 0) {
                    bits |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
    }

    /**
     * Uses the same decoding as getRed but reads the blue byte from bits 32-39 or the blue half
     * from bits 16-31.
     */
    public static final float getBlue(long _this) {
        if ((0x3fL & _this) == 0L) {
            return (float) InstantComparator.unsignedToDouble(_this >>> 32 & 0xffL) / 255.0f;
        }
        short half = (short) (int) (_this >>> 16 & 0xffffL);
        int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        int mantissa = half & 0x3ff;
        int bits;
        if (exponent == 0) {
            if (mantissa != 0) {
                float value = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloat.DENORMAL_OFFSET;
                if (sign == 0) {
                    return value;
                }
                return -value;
            }
            exponent = 0;
            bits = 0;
        } else {
            bits = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (bits != 0) {
                    bits |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
    }

    /**
     * Alpha has a different width in each layout: 8 bits divided by 255, or 10 bits divided by
     * 1023. For example, a 10-bit value of 1023 gives 1.0 and 512 gives about 0.5.
     */
    public static final float getAlpha(long _this) {
        float value;
        float max;
        if ((0x3fL & _this) == 0L) {
            value = (float) InstantComparator.unsignedToDouble(_this >>> 56 & 0xffL);
            max = 255.0f;
        } else {
            value = (float) InstantComparator.unsignedToDouble(_this >>> 6 & 0x3ffL);
            max = 1023.0f;
        }
        return value / max;
    }

    /**
     * The 6-bit mask limits the index to the range 0-63.
     */
    public static final ColorSpace2 getColorSpace(long _this) {
        return ColorSpaces.BY_ID[(int) (_this & 0x3fL)];
    }

    /**
     * Compares raw bits, so the same visible color encoded in two different spaces is not
     * considered the same.
     */
    public static final boolean isSameColor(long _this, long other) {
        return _this == other;
    }

    /**
     * Decodes all three channels and the space, then re-encodes them with the new alpha. The
     * result is freshly packed and is not a bit-edit of the original.
     */
    public static long copyWithAlpha(float alpha, long _this) {
        return ColorFactory.fromComponents(getRed(_this), getGreen(_this), getBlue(_this), alpha, getColorSpace(_this));
    }

    public static final long convertTo(long _this, ColorSpace2 colorSpace) {
        ColorSpace2 source = getColorSpace(_this);
        int sourceId = source.id;
        int destinationId = colorSpace.id;
        ColorTransform transform;
        // OR-ing the two ids gives a negative value when either id is negative, and such pairs
        // build a new transform on every call without touching the cache.
        if ((sourceId | destinationId) < 0) {
            transform = ColorTransformFactory.create(source, colorSpace);
        } else {
            IntCache cache = TransformCache.CACHE;
            // Places the source id in the low 6 bits and the destination id above it; for example,
            // source 0 and destination 2 give key 128. Ids in the range 0-63 produce distinct
            // keys.
            int key = sourceId | destinationId << 6;
            Object cached = cache.get(key);
            // The first conversion for a pair creates the transform and stores it, and later calls
            // with the same pair reuse it.
            if (cached == null) {
                cached = ColorTransformFactory.create(source, colorSpace);
                cache.put(key, cached);
            }
            transform = (ColorTransform) cached;
        }
        return transform.apply(_this);
    }

    /**
     * Produces "Color(" followed by red, green, blue and alpha separated by commas, then the space
     * name and ')' added through HashUtil.appendText.
     */
    public static String describe(long _this) {
        return HashUtil.appendText(new StringBuilder("Color(").append(getRed(_this)).append(", ").append(getGreen(_this)).append(", ").append(getBlue(_this)).append(", ").append(getAlpha(_this)).append(", "), getColorSpace(_this).name, ')');
    }

    /**
     * Two wrappers are equal only when their packed bits are identical, which matches isSameColor.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof PackedColor) && this.packed == ((PackedColor) other).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return describe(this.packed);
    }
}
