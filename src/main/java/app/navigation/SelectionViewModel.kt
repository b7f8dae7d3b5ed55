/*
 * Publishes selection changes to observers of events as UpdateGroup requests.
 */
package app.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.display.UpdateRequest

class SelectionViewModel : ViewModel() {

    val events = MutableLiveData<UpdateRequest>()

    fun publishSelection(id: Long?, selected: Boolean) {
        // Treats -1 like null, so publishSelection(-1, true) emits UpdateGroup(null, true).
        val groupId = if (id == null || id == -1L) null else id
        val historyItemNeeded = selected
        events.value = UpdateRequest.UpdateGroup(groupId, historyItemNeeded)
    }
}
