/*
 * Contract for a located image shown in text: its size limits, placeholder resources and
 * resizability, and a method that loads it into a TextView as a Glide target.
 */
package richtext.spans;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;

public interface ImageTarget extends Locatable {

    int getWidth();

    int getHeight();

    int getMaxWidth();

    int getPlaceholderResId();

    int getErrorPlaceholderResId();

    boolean isResizable();

    Target<Bitmap> loadInto(TextView textView);

}
