/*
 * Builds a LorlazaHome by handing the payload's subscription status and its message list to two
 * injected mappers; this class only assembles their results.
 */
package app.api.mapper

import app.lorlaza.home.model.LorlazaHome
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation

class LorlazaHomeMapperImpl(
    private val lorlazaSubscriptionStatusMapper: LorlazaSubscriptionStatusMapper,
    private val lorlazaMessageMapper: LorlazaMessageListMapper,
) : LorlazaHomeMapper {

    override fun convert(input: LorlazaHomeApiRepresentation) = LorlazaHome(
        subscriptionStatus = lorlazaSubscriptionStatusMapper.convert(input.subscriptionStatus),
        messages = lorlazaMessageMapper.convert(input.messages),
    )
}
