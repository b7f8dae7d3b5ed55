package app.common.animation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes a view from its container once the animation ends. The removal is posted to the
 * activity's UI thread, so the view is not taken out while the animation is still being drawn.
 */
public final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {
    private final Activity activity;
    private final ViewGroup container;
    private final View view;

    public RemoveViewOnAnimationEnd(Activity activity, ViewGroup container, View view) {
        this.activity = activity;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.runOnUiThread(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
