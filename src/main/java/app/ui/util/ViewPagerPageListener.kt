package app.ui.util

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2

/**
 * A forwarder to notify the menu within the
 * activity updates.
 */
class ViewPagerPageListener(
        private val activity: Activity?
) : ViewPager2.OnPageChangeCallback() {

    /**
     * The options menu is rebuilt on every page change. A null activity makes this a no-op.
     */
    override fun onPageSelected(position: Int) {
        activity?.invalidateOptionsMenu()
    }
}
