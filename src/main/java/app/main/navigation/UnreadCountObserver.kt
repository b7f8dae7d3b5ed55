package app.main.navigation

import androidx.lifecycle.Observer
import com.pelnono.apps.android.presentation.MainActivity
import app.bririnia.ShowBririnia
import app.ixdetix.AppHelpers

/**
 * Observer that shows the mascot card with the emitted id.
 */
class UnreadCountObserver(
    private val activity: MainActivity
) : Observer<ShowBririnia> {

    /**
     * Every emitted value shows its card, including a repeat of the previous value.
     */
    override fun onChanged(item: ShowBririnia) {
        AppHelpers.showBririNia(activity, item.bririniaId)
    }
}
