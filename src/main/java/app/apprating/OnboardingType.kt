/*
 * Lists each onboarding kind together with the title string and icon that the screen shows for it.
 */
package app.apprating

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tippingcanoe.mydealz.R

enum class OnboardingType(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    /**
     * GROUPS and ALERTS share the same icon and differ only in their title string.
     */
    GROUPS(R.string.onboarding_groups_filtering_title, R.drawable.ic_baseline_shopping_bag_normal_24),
    ALERTS(R.string.onboarding_alerts_saved_deals_title, R.drawable.ic_baseline_shopping_bag_normal_24)
}
