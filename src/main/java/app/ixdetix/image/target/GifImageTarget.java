package app.ixdetix.image.target;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows a loaded GIF in its image view; Glide starts the animation once it is set.
 */
public class GifImageTarget extends ImageViewTarget<GifDrawable> {
    public GifImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable GifDrawable resource) {
        view.setImageDrawable(resource);
    }
}
