package app.threadlist

/**
 * Variant 0 reloads the current criteria. Variant 1 first emits ReloadRequested, then does the
 * same reload.
 */
class ThreadRefreshAction(
    private val variant: Int,
    private val fragment: ThreadListFragment
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val vm = fragment.viewModel
                vm.loadCriteria(vm.criteria, true)
            }
            1 -> {
                val vm = fragment.viewModel
                vm.mutableCommands.setValue(ThreadListAction.ReloadRequested)
                vm.loadCriteria(vm.criteria, true)
            }
            else -> throw NullPointerException()
        }
    }
}
