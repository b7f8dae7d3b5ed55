/*
 * Moves the empty view below the top system window inset by adding the inset to its existing top
 * margin. The activity's insetsApplied flag keeps repeated inset dispatches from stacking the
 * offset.
 */
package app.header;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


public final class InsetsMarginListener implements OnApplyWindowInsetsListener {
    public final HeaderActivity activity;

    public InsetsMarginListener(HeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (!activity.insetsApplied) {
            // emptyView's layout params are cast to the CoordinatorLayout type, so it must be a
            // direct child of a CoordinatorLayout.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) activity.emptyView.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + insets.getSystemWindowInsetTop();
        }
        activity.insetsApplied = true;
        return insets;
    }
}
