/*
 * Declares the conversion from the network subscription status to the app's SubscriptionStatus.
 */
package app.api.mapper

import app.model.subscription.SubscriptionStatus
import app.paging.Converter
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation

interface LorlazaSubscriptionStatusMapper : Converter<LorlazaSubscriptionStatusApiRepresentation, SubscriptionStatus>
