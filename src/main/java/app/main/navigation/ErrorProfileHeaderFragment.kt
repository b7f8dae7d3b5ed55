/*
 * Shows the profile header's error view with a retry button. A tap asks the activity-scoped
 * AuthenticatedUserViewModel to request the authenticated user again, so the header fragments
 * observing that shared instance see the new state.
 */
package app.main.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.inject
import app.user.AuthenticatedUserViewModel
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

internal class ErrorProfileHeaderFragment : Fragment(R.layout.fragment_profile_header_error) {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: AuthenticatedUserViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.profile_button_error).setOnClickListener {
            // Only a tap triggers this request; no retry happens on its own.
            viewModel.requestAuthenticatedUser()
        }
    }
}
