/*
 * After each global layout pass, shrinks the target FrameLayout to the measured layout's height
 * when the target is taller; it never grows it, so 800 against 600 becomes 600 while 500 against
 * 600 stays 500.
 */
package app.ui.account;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class LayoutHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameLayout measuredLayout;
    public final FrameLayout targetLayout;

    public LayoutHeightSyncListener(FrameLayout measuredLayout,
                             FrameLayout targetLayout) {
        this.measuredLayout = measuredLayout;
        this.targetLayout = targetLayout;
    }

    @Override
    public final void onGlobalLayout() {
        FrameLayout measured = measuredLayout;
        FrameLayout container = targetLayout;
        if (container.getMeasuredHeight() - measured.getMeasuredHeight() > 0) {
            // The cast requires the target's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = measured.getMeasuredHeight();
            container.setLayoutParams(layoutParams);
        }
    }
}
