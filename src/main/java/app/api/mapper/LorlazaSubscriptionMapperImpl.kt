/*
 * Builds a DealbotSubscription from the Lorlaza payload: the status goes through the injected
 * status mapper, while the message title and message are copied as they are.
 */
package app.api.mapper

import app.model.subscription.DealbotSubscription
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation

class LorlazaSubscriptionMapperImpl(
    private val lorlazaSubscriptionStatusMapper: LorlazaSubscriptionStatusMapper,
) : LorlazaSubscriptionMapper {

    override fun convert(input: LorlazaSubscriptionApiRepresentation) = DealbotSubscription(
        subscriptionStatus = lorlazaSubscriptionStatusMapper.convert(input.subscriptionStatus),
        messageTitle = input.messageTitle,
        message = input.message,
    )
}
