/*
 * Converts packed colors from one Period2 space to another. The constructor builds a single 3x3
 * linear matrix once, and transformPacked applies that matrix to every pixel between the source
 * eotf and the destination oetf. When the two white points differ, each side that is not already
 * on the reference white point is first adapted to it with the Bradford matrix, and then the two
 * sides are combined. Because matrix is assigned in init, it is ready before any pixel is
 * converted.
 */
package app.color2

import app.color.ColorFactory
import app.color.PackedColor

/**
 * 色度适应连接器：把源色彩空间中的颜色转换到目标色彩空间。
 *
 * 当源与目标白点不同时，借助 ColorSpaceLambdaConstants.bradford 的适应矩阵，
 * 将不在参考白点上的一侧先适应到参考白点，再组合成最终的 3x3 矩阵。
 */
internal class ChromaticAdaptation(
    /** 原始颜色所处的源色彩空间。 */
    val source: Period2,
    /** 目标色彩空间。 */
    val destination: Period2
) : ColorTransform(destination, source, destination, null) {
    /**
     * 预计算得到的 3x3 转换矩阵。
     * 若白点相同则为 destination.inverseTransform × source.transform；
     * 否则两侧矩阵先经过色适应再组合。
     */
    val matrix: FloatArray

    init {
        // 取两侧白点
        val rXd = source.whitePoint
        val lXd = destination.whitePoint

        // 快速短路：源与目标白点一致 -> 不需要色适应，直接组合两侧矩阵
        matrix = if (ColorTransformFactory.whitePointsEqual(rXd, lXd)) {
            ColorTransformFactory.multiply3x3(destination.inverseTransform, source.transform)
        } else {

            // Both white points are turned into XYZ vectors only on the adaptation path, because
            // the equal-white-point shortcut above never needs them.
            val rXs = rXd.toXYZVector()
            val lXs = lXd.toXYZVector()

            // 色适应转换矩阵
            val adaptiveMatrix = ColorSpaceLambdaConstants.bradford.matrix

            val ec = ColorTransformFactory.referenceWhitePointXyz

            // 如果源白点不是参考白点，先把源矩阵适应到参考白点
            val source = if (!ColorTransformFactory.whitePointsEqual(rXd, ColorTransformFactory.referenceWhitePoint)) {
                // The call gets its own 3-element copy of the reference white, not the shared
                // referenceWhitePointXyz array itself.
                val rt1 = ec.copyOf(3)
                // Inside its own initializer, the local name source still refers to the
                // constructor property, so this reads Period2.transform. After this line, source
                // in this branch means the adapted matrix.
                ColorTransformFactory.multiply3x3(ColorTransformFactory.chromaticAdaptation(adaptiveMatrix, rXs, rt1), source.transform)
            } else source.transform

            // 如果目标白点不是参考白点，对目标侧做同样的适应
            val destination = if (!ColorTransformFactory.whitePointsEqual(lXd, ColorTransformFactory.referenceWhitePoint)) {
                val rt2 = ec.copyOf(3)
                // As on the source side, destination here is still the property. The local
                // destination that this block defines is a FloatArray, so the final multiply
                // combines the two local matrices.
                val rt3 =
                    ColorTransformFactory.multiply3x3(ColorTransformFactory.chromaticAdaptation(adaptiveMatrix, lXs, rt2), destination.transform)
                // 求逆以表示“由参考白点返回目标空间”的变换
                ColorTransformFactory.inverse3x3(
                    rt3
                )
            } else destination.inverseTransform

            // 构造完整矩阵：目标侧 × 源侧
            ColorTransformFactory.multiply3x3(destination, source)
        }
    }

    /**
     * 实现一次像素的色适应变换。
     * 执行步骤：
     *  1. 解包源像素；经源空间的 eotf 得到线性通道。
     *  2. 通过预计算的 matrix 执行线性变换。
     *  3. 经目标空间的 oetf 编码并重新打包，保持原 alpha。
     */
    override fun transformPacked(c: Long): Long {
        // 拆分源颜色通道（R, G, B, Alpha）
        val c2 = PackedColor.getRed(c)
        val c3 = PackedColor.getGreen(c)
        val e = PackedColor.getBlue(c)
        // Alpha skips both transfer functions and the matrix, and is handed unchanged to
        // ColorFactory.color.
        val h = PackedColor.getAlpha(c)

        // 1. 非线性编码值 -> 线性
        val p = source.eotf
        val t1 = p.invoke(c2.toDouble()).toFloat()
        val t2 = p.invoke(c3.toDouble()).toFloat()
        val t3 = p.invoke(e.toDouble()).toFloat()

        // 2. 使用预计算矩阵进行线性域转换（列主序）
        val r = matrix[0] * t1 + matrix[3] * t2 + matrix[6] * t3
        // Each output channel is a row of the matrix dotted with the linear inputs. For example,
        // with an identity matrix (same spaces, same white point), r equals t1.
        val g = matrix[1] * t1 + matrix[4] * t2 + matrix[7] * t3
        val b = matrix[2] * t1 + matrix[5] * t2 + matrix[8] * t3

        // 3. 线性结果 -> 目标空间编码
        val m = destination.oetf
        val t4 = m.invoke(r.toDouble()).toFloat()
        val t5 = m.invoke(g.toDouble()).toFloat()
        val t6 = m.invoke(b.toDouble()).toFloat()

        // 打包并返回
        return ColorFactory.color(t4, t5, t6, h, destination)
    }
}
