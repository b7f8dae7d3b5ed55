/*
 * Shares the latest Visibility with observers of actions through LiveData.
 */
package app.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VisibilityViewModel : ViewModel() {

    val actions = MutableLiveData<Visibility>()

    fun post(action: Visibility) {
        // Assigning value must happen on the main thread; LiveData throws otherwise.
        actions.value = action
    }
}
