/*
 * Abstract base for image spans that keep a caller-supplied FontMetricsInt and an alignment value
 * in public fields. getSize reports the drawable's right bound as the span width, so the bounds
 * must be set before layout. For example, bounds of (0,0,48,48) give a width of 48.
 */
package richtext.spans;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public abstract class FontMetricsImageSpan extends ImageSpan {

    public Paint.FontMetricsInt fontMetrics;
    public int verticalAlignment;

    public FontMetricsImageSpan(Drawable drawable, Paint.FontMetricsInt fontMetrics) {
        super(drawable, 0);
        this.fontMetrics = fontMetrics;
    }

    public FontMetricsImageSpan(
            Context context, int imageResId, Paint.FontMetricsInt fontMetrics
    ) {
        super(context, imageResId, 0);
        verticalAlignment = ALIGN_BOTTOM;
        this.fontMetrics = fontMetrics;
    }

    /** Width is the drawable's right bound; the passed font metrics are left untouched. */
    @Override
    public int getSize(
            Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm
    ) {
        return getDrawable().getBounds().right;
    }
}
