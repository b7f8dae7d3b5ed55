/*
 * Hands out the fragment's viewModelFactory, read at each call rather than at construction.
 */
package app.threadlist

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val owner: ThreadListFragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.viewModelFactory
    }

}
