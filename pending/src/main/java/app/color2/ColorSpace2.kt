package app.color2

/**
 * 色彩空间抽象基类 {@link ColorSpace2}。
 * <p>
 *     {@param spaceName} 色彩空间名称, 不能为空;
 *     {@param spaceModel} 模型, 也是判断两个色彩空间是否相等的依据之一;
 *     {@param spaceId} 色彩空间 id, 取值范围 [-1, 63]。
 * </p>
 */
abstract class ColorSpace2(val spaceName: String, val spaceModel: ColorModel, val spaceId: Int) {
    /**
     * These checks run at construction, so no subclass instance can have an empty name or an id
     * outside [-1, 63].
     */
    init {
        if (spaceName.isEmpty()) {
            throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        }

        if (spaceId < -1 || spaceId > 63) {
            throw IllegalArgumentException("The id must be between -1 and 63")
        }
    }

    /**
     * 返回该色彩空间指定组件的最小值。
     */
    abstract fun getMinValue(component: Int): Float

    /**
     * 返回该色彩空间指定组件的最大值。
     */
    abstract fun getMaxValue(component: Int): Float

    /**
     * 指示该色彩空间是否为“广色域(wide gamut)”，默认为 false。
     */
    open val isWideGamut: Boolean
        get() = false

    /**
     * 将本色彩空间中的三通道值转换为打包的 Long 表示。
     * @param r 本色彩空间中的 R
     * @param g 本色彩空间中的 G
     * @param b 本色彩空间中的 B
     */
    abstract fun toRgbPacked(r: Float, g: Float, b: Float): Long

    /**
     * 计算该色彩空间下给定 RGB 的“亮度”或类似代表性标量（具体含义与实现有关）。
     */
    abstract fun getLuminance(r: Float, g: Float, b: Float): Float

    /**
     * 将本色彩空间中的颜色转换到目标色彩空间，返回打包后的目标空间颜色。
     *
     * @param r R 分量
     * @param g G 分量
     * @param b B 分量
     * @param a Alpha 分量
     * @param destination 目标色彩空间
     */
    abstract fun convertTo(
        r: Float,
        g: Float,
        b: Float,
        a: Float,
        destination: ColorSpace2
    ): Long

    /**
     * 相等性判定依赖四要素：
     * 1. 运行时类必须一致
     * 2. id 完全一致
     * 3. 名称完全一致
     * 4. 模型完全一致
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared, so two different subclasses with the same name, model and
        // id are never equal. This keeps equals symmetric.
        if (other == null || this::class != other::class) return false

        other as ColorSpace2

        if (spaceId != other.spaceId) return false
        if (spaceName != other.spaceName) return false
        return spaceModel == other.spaceModel
    }

    /**
     * hashCode 由名称、模型与 id 组合而成。
     */
    override fun hashCode(): Int {
        // Uses the same three fields that equals compares, so equal spaces always share a hash
        // code.
        var result = spaceName.hashCode()
        result = 31 * result + spaceModel.hashCode()
        result = 31 * result + spaceId
        return result
    }

    /**
     * Declared final so every subclass prints the same name, id and model form.
     */
    final override fun toString(): String = "$spaceName (id=$spaceId, model=$spaceModel)"
}
