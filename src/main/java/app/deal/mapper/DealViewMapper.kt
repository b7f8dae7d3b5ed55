/*
 * Declares building a popover display command from a deal subscription summary.
 */
package app.deal.mapper

import app.ui.display.DisplayCommand
import app.paging.Mapper
import app.model.subscription.DealbotSubscription as DealSummary

interface DealViewMapper : Mapper<DealSummary, DisplayCommand.PopoverDisplayCommand>
