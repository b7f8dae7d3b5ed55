/*
 * Options screen of the privacy choices flow. On each view creation it starts loading the options
 * and renders the description as HTML with a clickable privacy policy link. It also builds a list
 * with delegates for the loading state and for choice rows. Each toggle in a row writes into the
 * view model's userPrivacyChoices map. OptionsStateObserver receives the adapter and the save
 * button and reacts to the view model's event LiveData. Back presses call updateConsentState,
 * which reads that map.
 */
package app.zalletor

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.binding.InstanceViewBinder
import app.onboarding.model.EmptyViewState
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.onboarding.model.ListItem
import com.bumptech.glide.Glide
import com.tippingcanoe.mydealz.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class UserPrivacyChoicesOptionsFragment :
    Fragment(R.layout.fragment_user_privacy_choices_options) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>
    @Inject
    lateinit var imageModelLoaderFactory: InstanceViewBinder.ViewBinderFactory
    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

    /**
     * Looked up in the activity's ViewModelStore by class, so this is the same instance the
     * landing fragment gets through activityViewModels.
     */
    val viewModel: UserPrivacyChoicesViewModel by createViewModelLazy(
        UserPrivacyChoicesViewModel::class,
        FragmentViewModelStoreLambda(this),
        factoryProducer = { viewModelFactory }
    )

    override fun onAttach(context: Context) {
        // Injection must run before super.onAttach so the lateinit factories are set before the
        // view model or adapter is built.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a re-created view reloads the options.
        viewModel.launch { viewModel.loadOptionsCoroutine() }

        view.findViewById<TextView>(R.id.fragment_user_privacy_choice_description)?.run {
            val descriptionText = getString(
                R.string.fragment_user_privacy_choice_options_description,
                getString(R.string.preferences_privacy_policy_url)
            )
            // The flags overload of fromHtml exists only from API 24; older releases use the
            // single-argument form.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(descriptionText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(descriptionText)
            }
            // Without LinkMovementMethod the link spans from the HTML would show but not react to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        val saveButton = view
            .findViewById<Button>(R.id.fragment_user_privacy_choices_options_button_save)
            .apply {
                setOnClickListener(SaveButtonClickListener(fragment = this@UserPrivacyChoicesOptionsFragment))
                // Starts disabled; only OptionsStateObserver, which is handed this button below,
                // can change it here.
                isEnabled = false
            }

        val recyclerView = view
            .findViewById<RecyclerView>(R.id.fragment_user_privacy_choice_options_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(
            imageLoader = imageModelLoaderFactory.create(
                requestManager = Glide.with(this)
            )
        )
        // Items are routed to a delegate by their class; the choice delegate stores each toggle in
        // the view model's map, and updateConsentState counts any non-essential key as a change.
        val adapter = adapterFactory.build(
            AdapterDelegateMap(
                mapOf(
                    EmptyViewState.LoadingEmptyState::class to emptyViewDelegate,
                    UserPrivacyChoiceDisplayModel::class to ChoicesAdapterDelegate(
                        onConsentChanged = { userPrivacyChoice, isEnabled ->
                            viewModel.userPrivacyChoices[userPrivacyChoice] = isEnabled
                        }
                    )
                )
            )
        )
        recyclerView.adapter = adapter

        // Bound to viewLifecycleOwner so the observer detaches when the view is destroyed.
        viewModel.event.observe(
            viewLifecycleOwner,
            OptionsStateObserver(adapter, saveButton)
        )

        // Tied to the view lifecycle, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(owner = viewLifecycleOwner) {
            viewModel.updateConsentState()
        }
    }

    /**
     * Resolves the activity's store lazily; requireActivity throws if this runs while the fragment
     * is detached.
     */
    private class FragmentViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }
}
