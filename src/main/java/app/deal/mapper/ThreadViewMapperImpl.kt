package app.deal.mapper

import app.toTextModel
import app.ui.display.DisplayCommand
import app.ui.display.PopoverDisplayModel
import app.model.Failure

internal class ThreadViewMapperImpl : ThreadViewMapper {

    /**
     * Only a message, taken from toTextModel on the failure, is set on the popover.
     */
    override fun map(input: Failure): DisplayCommand.PopoverDisplayCommand {
        return DisplayCommand.PopoverDisplayCommand(
            PopoverDisplayModel.ErrorPopover(
                message = input.toTextModel()
            )
        )
    }
}
