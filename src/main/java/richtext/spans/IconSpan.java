/*
 * ImageSpan subclass that adds no behavior. It exposes the drawable-with-alignment constructor and
 * the resource-id constructor unchanged.
 */
package richtext.spans;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class IconSpan extends ImageSpan {

    public IconSpan(Drawable baseImage, int verticalAlignment) {
        super(baseImage, verticalAlignment);
    }

    public IconSpan(Context context, int imageResId) {
        super(context, imageResId);
    }
}
