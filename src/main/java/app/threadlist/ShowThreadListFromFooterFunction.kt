/*
 * This is a no-argument callback that delegates to the view model's showThreadListFromFooter.
 */
package app.threadlist

private class ShowThreadListFromFooterFunction(
    private val viewModel: ThreadListViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.showThreadListFromFooter()
    }
}
