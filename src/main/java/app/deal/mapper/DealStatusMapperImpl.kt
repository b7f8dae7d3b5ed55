/*
 * Picks which subscription menu item to show for each subscription status.
 */
package app.deal.mapper

import app.lorlaza.MenuItem as MenuItem2
import app.model.subscription.SubscriptionStatus

internal class DealStatusMapperImpl : DealStatusMapper {

    override fun convert(input: SubscriptionStatus): MenuItem2 {
        // The when has no else branch, so any new status must be mapped here before this compiles.
        return when (input) {
            // Unsupported and onboarding states both hide the item.
            SubscriptionStatus.SUBSCRIPTION_NOT_SUPPORTED, SubscriptionStatus.ONBOARDING -> MenuItem2.HiddenMenuItem.instance
            SubscriptionStatus.UNSUBSCRIBED -> MenuItem2.SubscribeMenuItem.instance
            SubscriptionStatus.SUBSCRIBED -> MenuItem2.UnsubscribeMenuItem.instance
        }
    }
}
