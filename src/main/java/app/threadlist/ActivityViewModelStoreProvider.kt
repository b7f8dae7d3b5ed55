/*
 * Returns the ViewModelStore of the fragment's activity on each call; requireActivity throws while
 * the fragment is detached.
 */
package app.threadlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
