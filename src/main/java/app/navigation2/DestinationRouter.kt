/*
 * Routes an Activity to a Destination with a title, a URL and flags for new task, back navigation,
 * modal display and internal links; returns a Boolean.
 */
package app.navigation2

import android.app.Activity
import com.pelnono.presentation.model.Destination

interface DestinationRouter {

    fun navigate(
        activity: Activity,
        openInNewTask: Boolean,
        navigateBack: Boolean,
        destination: Destination,
        title: String,
        url: String,
        showModal: Boolean,
        isInternal: Boolean
    ): Boolean
}
