/*
 * Shows a deal subscription's title and message in a success popover.
 */
package app.deal.mapper

import app.ui.display.DisplayCommand
import app.ui.display.PopoverDisplayModel
import app.ui.display.StringLiteral
import app.model.subscription.DealbotSubscription as DealSummary

internal class DealViewMapperImpl : DealViewMapper {

    override fun map(input: DealSummary): DisplayCommand.PopoverDisplayCommand {
        return DisplayCommand.PopoverDisplayCommand(
            PopoverDisplayModel.SuccessPopover(
                StringLiteral(input.messageTitle.orEmpty()),
                StringLiteral(input.message.orEmpty())
            )
        )
    }
}
