package app.deal.mapper

import app.lorlaza.MenuItem2
import app.paging.Converter
import domain.dealbot.model.SubscriptionStatus

/**
 * Converts a subscription status into the menu item to show.
 */
interface DealStatusMapper : Converter<SubscriptionStatus, MenuItem2>
