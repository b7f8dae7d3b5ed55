/*
 * Glide listener for the fullscreen image: once an image is ready, it stretches the activity's
 * image view to fill its parent.
 */
package app.presentation.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnono.apps.android.app.activity.FullscreenImageActivity;

public class FullscreenImageListener implements RequestListener<Drawable> {
    public final FullscreenImageActivity activity;

    public FullscreenImageListener(FullscreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // -1 is MATCH_PARENT for both dimensions. Returning false lets Glide still set the
        // drawable on the target.
        activity.imageView.getLayoutParams().height = -1;
        activity.imageView.getLayoutParams().width = -1;
        return false;
    }
}
