/*
 * Runs as a delayed refresh: scrolls the list to the top and reloads the fragment.
 */
package app.threadlist

class DelayedRefreshRunnable(private val owner: ThreadListFragment.ThreadLoadCallback) : Runnable {

    override fun run() {
        owner.fragment.delegate.scrollToTopAction()
        // Posted to the view's queue, so the loaded flag is set only after reload() below has
        // already been called.
        owner.view.post { owner.loadable.isLoaded = true }
        owner.fragment.reload()
    }

}
