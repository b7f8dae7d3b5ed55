/*
 * Concrete FontMetricsImageSpan with no added behavior. Its resource-id constructor gets bottom
 * alignment set by the base class, while the drawable constructor leaves that field at its
 * default.
 */
package richtext.spans;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class TextSizedImageSpan extends FontMetricsImageSpan {

    public TextSizedImageSpan(Context context, int imageResId, Paint.FontMetricsInt fontMetrics) {
        super(context, imageResId, fontMetrics);
    }

    public TextSizedImageSpan(Drawable drawable, Paint.FontMetricsInt fontMetrics) {
        super(drawable, fontMetrics);
    }
}
