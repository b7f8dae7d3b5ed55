/*
 * Glide listener for GIF loads on the fullscreen image screen. When a GIF is ready, it stretches
 * the activity's image view to fill its parent in both directions. Both callbacks return false, so
 * Glide still passes the resource or the error to the target itself.
 */
package app.presentation.activity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.view.ViewGroup;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.pelnono.apps.android.app.activity.FullscreenImageActivity;

public class GlideImageListener implements RequestListener<GifDrawable> {

    public final FullscreenImageActivity activity;

    public GlideImageListener(FullscreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Nothing is changed on failure; the error drawable from the request options is shown
        // through Glide's normal handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return false;
    }
}
