package app.color2

/**
 * Period2 的传递函数包装 Lambda：把原始传递函数与取值范围 [min, max] 的裁剪组合在一起。
 *
 * @param param 所属色彩空间，提供原始传递函数与取值范围。
 * @param kind 函数类型，0 表示先裁剪输入再调用 rawEotf，其他值表示调用 rawOetf 后再裁剪结果。
 */
internal class ColorSpaceLambda(
    /** 所属色彩空间。 */
    val param: Period2,
    /** 计算分支标识：0=编码值 -> 线性，其他=线性 -> 编码值。 */
    val kind: Int
) : ComposeLambda1 {
    /**
     * Clamping always applies on the encoded side: to the input before rawEotf, or to the output
     * after rawOetf. With [0, 1], an encoded 1.2 is decoded as 1.
     */
    override fun invoke(r: Any?): Any {
        if (kind == 0) {
            // 编码值 -> 线性：先将输入裁剪到 [min, max]。
            val targetValue = (r as Number).toDouble()
            val y = SleepUtils.coerceInDouble(targetValue, param.min, param.max)
            return param.rawEotf.invoke(y)
        } else {
            // 线性 -> 编码值：计算后将结果裁剪到 [min, max]。
            val targetValue = (r as Number).toDouble()
            val y = SleepUtils.coerceInDouble(param.rawOetf.invoke(targetValue), param.min, param.max)
            return y
        }
    }
}
