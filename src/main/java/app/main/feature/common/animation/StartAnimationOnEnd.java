package app.main.feature.common.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Chains two animations: when the one it listens to ends, the next one starts on the same view.
 */
public final class StartAnimationOnEnd implements Animation.AnimationListener {
    private final View view;
    private final Animation next;

    public StartAnimationOnEnd(View view, Animation next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
