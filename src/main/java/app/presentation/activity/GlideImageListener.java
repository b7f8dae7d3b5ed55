package app.presentation.activity;

import android.view.ViewGroup;

import com.bumptech.glide.load.engine.GlideException;
import com.pelnono.apps.android.app.activity.FullscreenImageActivity;

/**
 * Listener for the GIF request of the fullscreen image screen.
 */
public class GlideImageListener implements f.e.a.q.e {

    public final FullscreenImageActivity activity;

    public GlideImageListener(FullscreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean e(GlideException exception, Object model, f.e.a.q.i.h target, boolean isFirstResource) {
        // Nothing is done on failure. false is returned.
        return false;
    }

    @Override
    public boolean h(Object resource, Object model, f.e.a.q.i.h target, f.e.a.m.a dataSource, boolean isFirstResource) {
        // Once a resource is ready, imageView is stretched to MATCH_PARENT in both dimensions
        // before false is returned.
        activity.imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return false;
    }
}
