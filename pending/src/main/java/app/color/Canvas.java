/*
 * Declares the drawing surface that renderers implement: save, restore and reset, matrix changes
 * (transform, translate, scale, rotate), path clipping, and draw calls for lines, rectangles,
 * ovals, arcs, paths, images, points and shadows, each of which takes a Paint. Only fillRect has a
 * body, and it routes through fillRectWithMode.
 */
package app.color;

import app.geometry.Bounds;

public interface Canvas {
    void flush();

    void save();

    void restore();

    void reset();

    void transform(float[] matrix);

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void rotate(float degrees);

    void clipPath(PathBuilder path, int clipOp);

    void drawLine(long p1, long p2, Paint paint);

    void drawRect(float left, float top, float right, float bottom, Paint paint);

    void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint paint);

    void drawOval(Bounds rect, Paint paint);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, Paint paint);

    void drawPath(PathBuilder path, Paint paint);

    void drawImage(Image image, long topLeftOffset, long size, long filterQuality, Paint paint);

    void drawPoints(Image image, Paint paint);

    void drawShadow(float blurRadius, long color, Paint paint);

    /**
     * Spreads the Bounds into its left, top, right and bottom fields and always passes op 1, so
     * callers can fill a rectangle without picking an op themselves.
     */
    static void fillRect(Canvas canvas, Bounds rect) {
        canvas.fillRectWithMode(rect.left, rect.top, rect.right, rect.bottom, 1);
    }

    void fillRectWithMode(float left, float top, float right, float bottom, int op);
}
