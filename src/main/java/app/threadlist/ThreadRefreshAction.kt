package app.threadlist

/**
 * Variant 0 is the automatic load when the screen opens, variant 1 the user's pull to refresh;
 * both reload the current criteria.
 */
class ThreadRefreshAction(
    private val variant: Int,
    private val fragment: ThreadListFragment
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val vm = fragment.viewModel
                vm.showThreadList(vm.criteria, forceRefresh = true)
            }
            1 -> {
                val vm = fragment.viewModel
                vm.showThreadList(vm.criteria, forceRefresh = true)
            }
            else -> throw NullPointerException()
        }
    }
}
