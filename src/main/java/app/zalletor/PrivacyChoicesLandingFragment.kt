/*
 * Landing screen of the privacy choices flow. It only forwards user actions to a view model shared
 * with the activity. Back presses go to updateConsentState, and the customize button goes to
 * onPrivacyChoicesOptionsScreenRequested. Accept all runs the consent coroutine.
 */
package app.zalletor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.addCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.inject
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

/**
 * Represents the landing screen for the privacy choices.
 *
 * The user can accept all choices at once or customize them.
 */
class PrivacyChoicesLandingFragment : Fragment(R.layout.fragment_user_privacy_choices_landing) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so this fragment and the options fragment, which reads the same
     * activity store, share one instance and its state.
     */
    private val viewModel: UserPrivacyChoicesViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets viewModelFactory before the lazy view model can
        // first be read.
        inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                viewModel.updateConsentState()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_customize)
            .setOnClickListener {
                viewModel.onPrivacyChoicesOptionsScreenRequested()
            }

        view.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all)
            .setOnClickListener {
                // Started through the view model's launch, not a view-bound scope; the coroutine
                // posts an exit state only if saving all choices succeeds.
                viewModel.launch { viewModel.consentForAllPrivacyChoicesCoroutine() }
            }

        // Force the motion layout to its end state.
        val motionLayout: MotionLayout =
            view.findViewById(R.id.fragment_user_privacy_choices_motion_layout)
        // Posted to run after the current layout pass rather than inside onViewCreated.
        motionLayout.post {
            motionLayout.progress = 1F
        }
    }
}
