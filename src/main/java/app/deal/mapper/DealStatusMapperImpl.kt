package app.deal.mapper

import app.lorlaza.MenuItem2
import domain.dealbot.model.SubscriptionStatus

internal class DealStatusMapperImpl : DealStatusMapper {

    override fun convert(input: SubscriptionStatus): MenuItem2 {
        // This when covers every enum value, so a new status will not compile until it is mapped
        // here.
        return when (input) {
            SubscriptionStatus.SUBSCRIPTION_NOT_SUPPORTED -> MenuItem2.HiddenMenuItem
            SubscriptionStatus.UNSUBSCRIBED -> MenuItem2.UnsubscribeMenuItem
            SubscriptionStatus.SUBSCRIBED -> MenuItem2.SubscribeMenuItem
        }
    }
}
