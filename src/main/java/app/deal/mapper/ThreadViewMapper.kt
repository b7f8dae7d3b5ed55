/*
 * Declares turning a failure into a popover display command.
 */
package app.deal.mapper

import app.ui.display.DisplayCommand
import app.paging.Mapper
import app.model.Failure

interface ThreadViewMapper : Mapper<Failure, DisplayCommand.PopoverDisplayCommand>
