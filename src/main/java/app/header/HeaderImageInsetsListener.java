/*
 * Installs the header image scaler from window insets. The first call builds a HeaderScaleListener
 * whose collapsed height is the top system inset, sized by the header image dimensions. Every call
 * then registers that scaler on the app bar.
 */
package app.header;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.tippingcanoe.mydealz.R;


public final class HeaderImageInsetsListener implements OnApplyWindowInsetsListener {
    public final HeaderActivity activity;

    public HeaderImageInsetsListener(HeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (activity.imageScaler == null) {
            activity.imageScaler = new HeaderActivity.HeaderScaleListener(activity.headerImage, activity.firstHalfImage, insets.getSystemWindowInsetTop(), R.dimen.layout_activity_header_image_width_and_height, R.dimen.layout_activity_header_image_min_scale_width_and_height);
        } else {
            // Removing before adding keeps a single registration when insets are dispatched again.
            // The collapsed height stays the one from the first pass.
            activity.appBarLayout.removeOnOffsetChangedListener(activity.imageScaler);
        }
        activity.appBarLayout.addOnOffsetChangedListener(activity.imageScaler);
        return insets;
    }
}
