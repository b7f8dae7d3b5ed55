package richtext.spans;

import android.graphics.Bitmap;
import android.widget.TextView;

/**
 * Located image with size limits and a placeholder, loaded into a TextView.
 */
public interface ImageTarget extends Locatable {

    int getWidth();

    int getHeight();

    int getMaxWidth();

    int getPlaceholderResId();

    boolean isResizable();

    f.e.a.q.i.h<Bitmap> loadInto(TextView textView);

}
