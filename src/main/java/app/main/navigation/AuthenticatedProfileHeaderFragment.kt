/*
 * Shows the signed-in user's profile header from the activity-shared AuthenticatedUserViewModel.
 * Dependencies are injected when the fragment attaches. Once the view exists, it builds a
 * Glide-backed image loader and a date formatter, looks up its text and image views, and observes
 * the view model's state. Only a Loaded state fills the views; any other state leaves them as they
 * are, so whatever was shown last stays on screen.
 */
package app.main.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.inject
import app.user.AuthenticatedUserViewModel
import app.user.ViewState
import com.bumptech.glide.Glide
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

internal class AuthenticatedProfileHeaderFragment : Fragment(R.layout.fragment_profile_header_authenticated) {

    private lateinit var nameText: TextView
    private lateinit var profileImage: ImageView
    private lateinit var joinDateText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var dealStats: TextView
    private lateinit var followersStats: TextView

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var dateFormatterFactory: InstanceInfoFormatter.InstanceInfoFormatterFactory
    @Inject lateinit var imageLoaderFactory: InstanceViewBinder.ViewBinderFactory
    /**
     * Built in onViewCreated rather than injected, because each needs objects only available then:
     * a Glide request bound to this fragment, and the fragment's resources.
     */
    private lateinit var dateFormatter: InstanceInfoFormatter
    private lateinit var imageLoader: InstanceViewBinder

    /**
     * Scoped to the activity, so this is the same instance the other header fragments use; the
     * factory lambda is only read on first access, after injection.
     */
    private val viewModel: AuthenticatedUserViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle step reads them.
        inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Glide.with(this) ties image loads to this fragment's lifecycle, so pending loads stop
        // when it is destroyed.
        val imageLoaderRequest = Glide.with(this)
        imageLoader = imageLoaderFactory.create(imageLoaderRequest)
        dateFormatter = dateFormatterFactory.create(resources)

        nameText = view.findViewById(R.id.profile_text_name)
        profileImage = view.findViewById(R.id.profile_image)
        joinDateText = view.findViewById(R.id.profile_text_join_date)
        descriptionText = view.findViewById(R.id.profile_text_description)
        dealStats = view.findViewById(R.id.profile_text_deals_stats)
        followersStats = view.findViewById(R.id.profile_text_followers_stats)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view never receives updates meant for the old views.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Loaded -> {
                    nameText.text = state.username
                    imageLoader.bindImage(profileImage, state.userPhoto)
                    // The formatted join date fills the placeholder in the user_date_joined
                    // string.
                    joinDateText.text = getString(R.string.user_date_joined, dateFormatter.format(state.userJoinDate))
                    descriptionText.text = state.userDescription
                    // The count is passed twice: first to pick the plural form, then as the format
                    // argument; in English, 1 selects the singular text and 5 the plural.
                    dealStats.text = resources.getQuantityString(R.plurals.user_deals, state.userDealCount, state.userDealCount)
                    followersStats.text = resources.getQuantityString(R.plurals.user_followers, state.userFollowerCount, state.userFollowerCount)
                }
                else -> {}
            }
        }

    }

}
