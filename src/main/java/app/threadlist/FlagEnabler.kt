/*
 * A callback that tells the reducer to show the thread list.
 */
package app.threadlist

class FlagEnabler(private val viewModel: ThreadListReducerImpl) : () -> Unit {
    override fun invoke() {
        viewModel.onShowThreadList(true)
    }
}
