package app.ixdetix.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows a loaded still image in its image view; Glide starts it when it is animatable.
 */
public class ImageTarget<T extends Drawable> extends ImageViewTarget<T> {
    public ImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable T resource) {
        view.setImageDrawable(resource);
    }
}
