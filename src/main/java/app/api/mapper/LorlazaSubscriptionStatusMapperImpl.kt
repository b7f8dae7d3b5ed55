/*
 * Maps network subscription statuses onto the same-named SubscriptionStatus constants.
 */
package app.api.mapper

import app.model.subscription.SubscriptionStatus
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation

class LorlazaSubscriptionStatusMapperImpl : LorlazaSubscriptionStatusMapper {

    /**
     * There is no else branch, so the when must cover every constant, and a new network status
     * won't compile until it is mapped here.
     */
    override fun convert(input: LorlazaSubscriptionStatusApiRepresentation) = when (input) {
        LorlazaSubscriptionStatusApiRepresentation.SUBSCRIBED -> SubscriptionStatus.SUBSCRIBED
        LorlazaSubscriptionStatusApiRepresentation.UNSUBSCRIBED -> SubscriptionStatus.UNSUBSCRIBED
    }
}
