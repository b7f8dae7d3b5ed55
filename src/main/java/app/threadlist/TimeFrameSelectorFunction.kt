/*
 * This takes no argument and posts a command to open the time frame bottom sheet, preset with the
 * time frame derived from the current criteria.
 */
package app.threadlist

import app.timeFrameFor

private class TimeFrameSelectorFunction(
    private val viewModel: ThreadListViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.mutableCommands.post(
            ThreadListCommand.OpenTimeFrameBottomSheet(viewModel.criteria.timeFrameFor())
        )
    }
}
