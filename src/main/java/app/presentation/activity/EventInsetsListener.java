/*
 * Moves a view on the event screen below the status bar and the action bar the first time window
 * insets arrive. The activity's isRefreshing flag then makes later inset passes skip the change,
 * and the insets are always returned unchanged.
 */
package app.presentation.activity;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.app.activity.EventActivity;

public final class EventInsetsListener implements OnApplyWindowInsetsListener {
    public final EventActivity activity;

    public EventInsetsListener(EventActivity activity) { this.activity = activity; }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        EventActivity activity = this.activity;
        if (!activity.isRefreshing) {
            // Push the view below the action bar and the top inset, only once
            Resources.Theme theme = activity.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            int actionBarSize = (int) typedArray.getDimension(0, 0.0f);
            typedArray.recycle();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            int extraTopMargin = insets.getSystemWindowInsetTop();
            // The insets are added on top of the margin from the layout. For example, a 24 px top
            // inset, a 56 px action bar and an 8 px margin give 88 px. Setting the flag next stops
            // a later call from adding them again.
            layoutParams.topMargin = extraTopMargin + actionBarSize + layoutParams.topMargin;
            activity.isRefreshing = true;
        }
        return insets;
    }
}
