/*
 * Sealed set of one-off UI commands: show a popover, or show a confirmation dialog by type.
 */
package app.ui.display

sealed class DisplayCommand {
    data class PopoverDisplayCommand(val content: PopoverDisplayModel) : DisplayCommand()
    data class DisplayConfirmationDialogCommand(val type: Int) : DisplayCommand()
}
