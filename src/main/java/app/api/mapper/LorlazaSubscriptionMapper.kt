package app.api.mapper

import app.model.subscription.DealbotSubscription
import app.paging.Converter
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation

/**
 * Converts the network Lorlaza subscription payload into the app's DealbotSubscription model.
 */
interface LorlazaSubscriptionMapper : Converter<LorlazaSubscriptionApiRepresentation, DealbotSubscription>
