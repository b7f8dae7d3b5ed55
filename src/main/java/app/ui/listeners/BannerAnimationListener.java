package app.ui.listeners;

import android.animation.Animator;

import com.pelnono.apps.android.widget.UserTypeBanner;

/**
 * Blocks clicks on a UserTypeBanner while an animation runs: clickable is turned off at start and
 * back on at end. A cancelled Animator still calls onAnimationEnd, so cancel needs no handling of
 * its own.
 */
public class BannerAnimationListener implements Animator.AnimatorListener {
    public final UserTypeBanner banner;

    public BannerAnimationListener(UserTypeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        banner.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        banner.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
