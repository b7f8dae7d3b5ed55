/*
 * Concrete FontMetricsImageSpan that adds nothing. Both constructors pass the drawable or resource
 * id and the font metrics straight to the base class, which sizes the span from the drawable's
 * bounds.
 */
package richtext.spans;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class ScaledImageSpan extends FontMetricsImageSpan {

    public ScaledImageSpan(Context context, int imageResId, Paint.FontMetricsInt fontMetrics) {
        super(context, imageResId, fontMetrics);
    }

    public ScaledImageSpan(Drawable drawable, Paint.FontMetricsInt fontMetrics) {
        super(drawable, fontMetrics);
    }
}
