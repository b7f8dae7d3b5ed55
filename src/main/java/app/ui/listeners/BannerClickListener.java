package app.ui.listeners;

import android.view.View;

import com.pelnono.apps.android.widget.UserTypeBanner;

/**
 * Forwards a click to the banner's rightmost-button listener along with the banner's current
 * rightmost-button action. Both are read at click time, not when this listener was made. With no
 * listener set, the click does nothing.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final UserTypeBanner banner;

    public BannerClickListener(final UserTypeBanner userTypeBanner) {
        this.banner = userTypeBanner;
    }

    @Override
    public final void onClick(View v) {
        UserTypeBanner userTypeBanner = this.banner;
        UserTypeBanner.RightmostButtonListener rightmostButtonListener = userTypeBanner.rightmostButtonListener;
        if (rightmostButtonListener != null) {
            rightmostButtonListener.onRightmostButtonClick(v, userTypeBanner.rightmostButtonAction);
        }
    }
}
