/*
 * Shows a bottom-up, paged list of messages with loading, empty and error states, and a menu that
 * toggles notification subscription. An activity-scoped LorlazaViewModel holds all state: the
 * fragment observes its menu actions, display commands, URL actions and list, and passes menu
 * taps, dialog confirmations, resume and reset back to it. Injection happens in onAttach and
 * wiring in onActivityCreated. The adapter observer registered in onActivityCreated is removed in
 * onDestroyView.
 */
package app.lorlaza

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.lorlaza.MenuItem as MenuItem2
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.lorlaza.list.message.MessageAdapterDelegate
import app.lorlaza.list.model.MessageDisplayModel
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.image.binding.InstanceViewBinder
import app.inject
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.presentation.adapter.PagedDelegatingListAdapter
import app.presentation.adapter.ScrollEndListener
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.remote.api.ConfirmationDialogFragment
import app.resolveText
import app.threads.Resettable
import app.ui.display.DisplayCommand
import app.ui.display.ImageResource
import app.ui.display.ImageUrl
import app.ui.popover.AutoDismissPopover
import app.ui.recycler.RecyclerFragment
import com.bumptech.glide.Glide
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class LorlazaFragment : RecyclerFragment(R.layout.fragment_lorlaza) , ConfirmationDialogFragment.ConfirmationDialogListener, Resettable {
    /**
     * Scoped to the host activity, so the instance is shared across view recreation. The factory
     * lambda reads viewModelFactory lazily, so injection must come before the first use.
     */
    private val viewModel: LorlazaViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    @Inject
    lateinit var analyticsBridge: FirebaseAnalyticsUtilsBridge

    @Inject
    lateinit var imageModelLoaderFactory: InstanceViewBinder.ViewBinderFactory

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

    @Inject
    internal lateinit var messageAdapterDelegateFactory: MessageAdapterDelegate.DatePrinterHolder

    @Inject
    lateinit var adapterFactory: PagedDelegatingListAdapter.PagedBuilder<ListItem>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        // Must run before super.onAttach and before any viewModel access, since the factories used
        // later are lateinit fields filled here.
        inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)


        // The emitted value is ignored; invalidating the menu makes onPrepareOptionsMenu read
        // menuActions.value again.
        viewModel.menuActions.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }
        viewModel.displayCommand.observe(viewLifecycleOwner) {
            when (val value = it) {
                is DisplayCommand.PopoverDisplayCommand -> {
                    val content = value.content
                    // No popover is shown if the fragment is detached or the activity lacks a
                    // content view.
                    val fragmentContext = context ?: return@observe
                    val hostActivity = activity ?: return@observe
                    val rootView = hostActivity.findViewById<ViewGroup>(android.R.id.content) ?: return@observe
                    val popover = AutoDismissPopover(
                            layoutInflater,
                            AnimationUtils.loadAnimation(fragmentContext, R.anim.popover_slide_in_top),
                            AnimationUtils.loadAnimation(fragmentContext, R.anim.popover_slide_out_top)
                    )
                    val popoverContext = rootView.context
                    // Only resource and URL icons produce a popover, both pinned to the top of the
                    // content root and dismissed automatically; any other icon shows nothing.
                    when (val image = content.icon) {
                        is ImageResource -> {
                            val title = content.title.resolveText(popoverContext).toString()
                            val subtitle = content.message.resolveText(popoverContext).toString()
                            val view = popover.createPopoverWithImage(
                                    rootView,
                                    image.resId,
                                    title,
                                    subtitle,
                                    ContextCompat.getColor(popoverContext, content.color),
                                    Gravity.TOP
                            )
                            popover.setupAutoDismiss(rootView, view)
                        }
                        is ImageUrl -> {
                            val title = content.title.resolveText(popoverContext).toString()
                            val subtitle = content.message.resolveText(popoverContext).toString()
                            val view = popover.inflatePopover(
                                    rootView,
                                    title,
                                    subtitle,
                                    ContextCompat.getColor(popoverContext, content.color),
                                    Gravity.TOP
                            )
                            val imageView = view.findViewById<ImageView>(R.id.multi_purpose_card_image)
                            TextUtils.isEmpty(image.url)
                            popover.setupAutoDismiss(rootView, view)
                        }
                        else -> Unit
                    }
                }
                is DisplayCommand.DisplayConfirmationDialogCommand -> {
                    // Shown in the child fragment manager under a fixed tag; this fragment
                    // implements the dialog's listener interface.
                    ConfirmationDialogFragment.newInstance(value.type).show(this.childFragmentManager, "ConfirmationDialogFragment")
                }
            }
        }
        viewModel.openUrlAction.observe(viewLifecycleOwner) {
            openInBrowser(it.url)
        }

        // Reverse layout places the first list item at the bottom.
        delegate.layoutManager.reverseLayout = true
        val glide = Glide.with(this)
        // Glide.with(this) ties image requests to this fragment's lifecycle; the loader and the
        // message delegate share it.
        val loader = imageModelLoaderFactory.create(glide)

        // All four empty-view states share one delegate, and items are matched to delegates by
        // their runtime class.
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(loader, true)
        val dateFormatter = messageAdapterDelegateFactory.datePrinter
        val messageDelegate = MessageAdapterDelegate(glide, dateFormatter, viewModel::onMessageUrlClick)
        val adapter = adapterFactory.build(
                AdapterDelegateMap(
                        mapOf(
                                EmptyViewState.LoadingEmptyState::class to emptyViewDelegate,
                                EmptyViewState.EmptyContentState::class to emptyViewDelegate,
                                EmptyViewState.ErrorEmptyState::class to emptyViewDelegate,
                                EmptyViewState.CustomEmptyState::class to emptyViewDelegate,
                                MessageDisplayModel::class to messageDelegate
                        )
                )
        )

        // Kept in a field so onDestroyView unregisters the same instance. It is assigned before
        // the adapter is set, so a set adapter means the field is initialized.
        val dataObserver = ScrollEndListener(this).also { stayOnStartOfTheRecyclerViewAdapterDataObserver = it }
        adapter.registerAdapterDataObserver(dataObserver)

        recyclerView.adapter = adapter
        viewModel.listObservable.observe(viewLifecycleOwner) {
            val observer = stayOnStartOfTheRecyclerViewAdapterDataObserver
            // Set before each submission: true when scrollable.isEnabled2() is true or the adapter
            // is still empty, as for the first list, and false otherwise.
            observer.scrolled = observer.scrollable.isEnabled2() || adapter.itemCount == 0
            adapter.submitList(it)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Visible unless the menu action is HIDDEN; a null action also leaves it visible, since
        // null differs from HIDDEN.
        menu.findItem(R.id.menu_refresh)?.let { matchingMenuItem ->
            val item = viewModel.menuActions.value
            matchingMenuItem.isVisible = item?.visibility != MenuItem2.Visibility.HIDDEN
        }

        // Left untouched while no menu action exists, so it keeps its previous state.
        menu.findItem(R.id.menu_lorlaza_unsubscribe)?.let { matchingMenuItem ->
            val item = viewModel.menuActions.value
            if (item != null) {

                // A zero id means none: a zero iconRes clears the icon, but a zero titleRes leaves
                // the current title.
                if (item.iconRes != 0) {
                    matchingMenuItem.setIcon(item.iconRes)
                }else{
                    matchingMenuItem.setIcon(null)
                }
                if (item.colorRes != 0) {
                    MenuItemCompat.setIconTintList(matchingMenuItem, ContextCompat.getColorStateList(requireContext(), item.colorRes))
                }else{
                    matchingMenuItem.setActionView(null)
                }
                if (item.titleRes != 0) {
                    matchingMenuItem.setTitle(item.titleRes)
                }

                // HIDDEN hides the item, ENABLED shows and enables it, and any other value shows
                // it disabled.
                matchingMenuItem.isVisible = item.visibility != MenuItem2.Visibility.HIDDEN
                matchingMenuItem.isEnabled = item.visibility == MenuItem2.Visibility.ENABLED
            }
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_lorlaza, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_lorlaza_unsubscribe -> {
                // Returns true to consume the tap; other items return false so the host can handle
                // them.
                viewModel.launchIdling {
                    viewModel.onNotificationsSubscriptionToggleRequested()
                }
                return true
            }
            else -> {
            }
        }
        return false
    }

    override fun onDestroyView() {
        // Unregistered before super so the adapter does not keep the listener past this view.
        recyclerView.adapter?.let { listAdapter ->
            listAdapter.unregisterAdapterDataObserver(stayOnStartOfTheRecyclerViewAdapterDataObserver)
        }
        super.onDestroyView()
    }

    lateinit var stayOnStartOfTheRecyclerViewAdapterDataObserver: ScrollEndListener

    override fun onResume() {
        super.onResume()
        // The context is captured before launching, so the IO-dispatched start never calls
        // requireContext itself, which would throw after detach.
        val context = requireContext()
        viewModel.launchIdling(viewModel.dispatchers.ioDispatcher) {
            lorlazaStart(context)
        }
    }

    /**
     * dialogType and dialogValue are ignored, so every confirmation leads to lorlazaConfirmed.
     */
    override fun onConfirmed(dialogType: Int, dialogValue: String?) {
        viewModel.launchIdling {
            lorlazaConfirmed()
        }
    }

    private suspend fun lorlazaStart(context: Context) = viewModel.start(context)

    private suspend fun lorlazaConfirmed() {
        viewModel.toggleNotificationsSubscription()
    }

    /**
     * Reset requests from the host go straight to the shared view model.
     */
    override fun reset() {
        viewModel.reset()
    }

    // Opens the url only when an activity can handle it
    private fun openInBrowser(url: String) {
        val context = requireContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The browser application id extra names this app, letting the browser reuse one tab for
        // its links.
        intent.putExtra("com.android.browser.application_id", context.packageName)
        // Only default-category activities match; with none, the URL is silently dropped.
        val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (activities.isNotEmpty()) {
            context.startActivity(intent)
        }
    }

}
