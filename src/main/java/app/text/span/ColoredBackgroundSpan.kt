/*
 * Draws a span's text over a solid rectangle in a fixed color, padded by one space width on each
 * side. getSize reserves the text width plus two spaces, and draw fills from the font's ascent to
 * its descent around the baseline.
 */
package app.text.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.resolveColor
import app.roundToPixels
import app.ui.display.ColorModel

class ColoredBackgroundSpan(context: Context, backgroundColor: ColorModel) : ReplacementSpan() {

    /**
     * Resolved once here, so each draw reuses the same color int.
     */
    private val backgroundColor: Int = backgroundColor.resolveColor(context)
    private val bounds = RectF()

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val spaceWidth = paint.measureText(" ")
        val metrics = paint.fontMetrics
        val top = y + metrics.ascent
        val bottom = y + metrics.descent
        // Adds one space width on each side, matching the two spaces that getSize reserves.
        val width = paint.measureText(text, start, end) + 2 * spaceWidth

        bounds[x, top, x + width] = bottom
        val prevColor = paint.color
        paint.color = backgroundColor
        canvas.drawRect(bounds, paint)
        // Restoring the color before drawing the text keeps the text in the paint's own color
        // instead of the background color.
        paint.color = prevColor
        canvas.drawText(text, start, end, x + spaceWidth, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        return paint.measureText(text.subSequence(start, end).toString() + "  ").roundToPixels()
    }
}
