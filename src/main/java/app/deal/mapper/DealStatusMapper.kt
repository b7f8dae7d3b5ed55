/*
 * Declares turning a subscription status into the matching menu item.
 */
package app.deal.mapper

import app.lorlaza.MenuItem as MenuItem2
import app.paging.Converter
import app.model.subscription.SubscriptionStatus

interface DealStatusMapper : Converter<SubscriptionStatus, MenuItem2>
