/*
 * Shows a paged list of deal, discussion and feedback threads in a RecyclerView, along with
 * banners, ads, an app-rating card and a time-frame selector, and turns the view model's commands
 * into navigation and UI changes. On first creation, the arguments from newInstance become the
 * initial state of ThreadListViewModel. onViewCreated then builds one adapter delegate per display
 * model class, routes their click callbacks back to the view model, and observes its commands,
 * view state and title. Input reaches the view model through pull-to-refresh, the time-frame
 * sheet, activity-wide SelectionViewModel events, the search filters result and reset.
 * onActivityResult, onTimeFrameChosen and reset all read viewModel, so each needs onViewCreated to
 * have run first.
 */
package app.threadlist

import ads.AdBannerDelegate
import ads.AdsDisplayModel
import app.apprating.AppRatingCardDisplayModel
import app.apprating.AppRatingDelegate
import app.navigation2.ExternalLinkNavigator
import app.inject
import app.listbanner.IconTitleBannerDelegate
import app.listbanner.RegularBannerDelegate
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import app.image.binding.InstanceInfoFormatter.InstanceInfoFormatterFactory
import app.image.binding.InstanceViewBinder.ViewBinderFactory
import app.navigation.CommandHandler.CommandHandlerFactory
import app.navigation.SelectionViewModel
import app.navigation2.VoteNavigator
import app.navigation2.SearchNavigator
import app.di.AppGraph
import app.onboarding.model.EmptyViewState
import app.onboarding.model.FooterState
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.presentation.adapter.delegate.FooterDelegate
import app.thread.adapter.DealThreadDelegate
import app.thread.adapter.DiscussionThreadDelegate
import app.thread.adapter.FeedbackThreadDelegate
import app.thread.adapter.ThreadState
import app.thread.display.ThreadListItem
import app.thread.timeframe.TimeFrameSelectorDelegate
import app.thread.timeframe.TimeFrameSelectorDisplayModel
import app.thread.timeframe.TimeFrameSheetFragment
import app.threads.Resettable
import app.resolveText
import app.ui.display.UpdateRequest
import app.ui.recycler.RecyclerFragment
import app.ui.tabsync.SwipeRefreshBinder
import app.ui.viewmodel.SavedStateViewModelFactory
import app.ui.display.NavigationTab
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import app.thread.display.ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData
import app.thread.display.ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData
import app.thread.display.ThreadListItem.MinimalItem.MinimalItemBase.MinimalItemData
import com.pelnono.presentation.base.ResumedLifecycleOwner
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

/**
 * The layout id can be overridden by subclasses, since the class is open. Whatever layout they
 * pass must still contain R.id.swipe_refresh_layout, because onViewCreated looks it up with
 * findViewById and uses the result without a null check.
 */
open class ThreadListFragment(layoutId: Int = R.layout.fragment_swipe_refresh_recycler_view) : RecyclerFragment(layoutId), TimeFrameSheetFragment.TimeFrameSelectionListener, Resettable {
    companion object {
        /**
         * These argument keys are read only when there is no saved instance state. After that, the
         * values travel inside the view model's initial-state bundle.
         */
        private const val ARG_CRITERIA = "arg:criteria"
        private const val ARG_SCREEN_NAME = "arg:screen_name"
        private const val ARG_HISTORY_ITEM_NEEDED = "arg:history_item_needed"

        /**
         * Keys of the initial-state bundle handed to SavedStateViewModelFactory. They are kept
         * separate from the ARG_ keys that newInstance writes into the fragment arguments.
         */
        private const val STATE_DEFAULT_CRITERIA = "state:default_criteria"
        private const val STATE_ANALYTICS_SCREEN_NAME = "state:analytics_screen_name"
        private const val STATE_HISTORY_ITEM_NEEDED = "state:history_item_needed"

        /**
         * All three values are required. onViewCreated throws a RuntimeException on first creation
         * if the arguments bundle is missing.
         */
        fun newInstance(defaultCriteria: Criteria, analyticsScreenName: String, historyItemNeeded: Boolean): ThreadListFragment {
            return ThreadListFragment().apply {
                arguments = bundleOf(
                        ARG_CRITERIA to defaultCriteria,
                        ARG_SCREEN_NAME to analyticsScreenName,
                        ARG_HISTORY_ITEM_NEEDED to historyItemNeeded
                )
            }
        }
    }

    /**
     * Holds the owner used for the previous view's shared-event observer. The fragment instance
     * can outlive its view, so this field may already be set when onViewCreated runs again.
     */
    lateinit var resumedLifecycleOwner: ResumedLifecycleOwner

    @Inject
    lateinit var dateFormatterFactory: InstanceInfoFormatterFactory

    @Inject
    lateinit var imageLoaderFactory: ViewBinderFactory

    /**
     * Builder for the list adapter. It is given the class-to-delegate map and the view model's
     * bind collector in onViewCreated.
     */
    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

    @Inject
    lateinit var threadListViewModelFactory: ThreadListViewModelFactory

    @Inject
    lateinit var threadBridge: VoteNavigator

    @Inject
    lateinit var globalCommandHandlerFactory: CommandHandlerFactory

    @Inject
    lateinit var intentUtilsBridge: ExternalLinkNavigator

    /**
     * Opens the search filters for this list's criteria (the search results screen asks for it);
     * looked up when used, as only the search screens bind it.
     */
    val searchBridge: SearchNavigator
        get() = AppGraph.get(SearchNavigator::class.java)

    /**
     * Scoped to the activity, so every fragment of that activity shares this instance and its
     * events.
     */
    val sharedViewModel: SelectionViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated. onTimeFrameChosen and reset both read it, so calling
     * them before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ThreadListViewModel

    /**
     * Injection runs before super.onAttach. This way the fields are populated before any later
     * lifecycle callback, including onViewCreated, can use them.
     */
    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    /**
     * The search filters (SearchFiltersActivity, opened for result 51049 through the search navigator)
     * come back here: the list reloads with the filters chosen, keeping its query.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        // A cancelled result, a different request code or missing extras all fall through to
        // super.onActivityResult.
        val extras = data?.extras
        if (requestCode == 51049 && resultCode == android.app.Activity.RESULT_OK && extras != null) {
            val filters = searchBridge.readCriteria(extras)
            // Only the listed filter fields are replaced. Every other field of the current
            // criteria is kept by copy.
            viewModel.showThreadList(viewModel.criteria.copy(tab = filters.tab, groupId = filters.groupId,
                merchantId = filters.merchantId, onlyDiscussions = filters.onlyDiscussions, onlyVouchers = filters.onlyVouchers,
                onlyNonExpired = filters.onlyNonExpired, onlyOnline = filters.onlyOnline, showClearance = filters.showClearance))
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * TimeFrameSheetFragment is shown on childFragmentManager, so it is attached here, including
     * when it is restored after recreation. Setting the listener on each attach keeps
     * onTimeFrameChosen wired to the restored sheet.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is TimeFrameSheetFragment) {
            fragment.timeFrameSelectionListener = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial state is built only on first creation. When savedInstanceState exists, null
        // is passed instead and the arguments are not read again.
        val initialState = if (savedInstanceState == null) {
            val analyticsScreenName: String = arguments?.getString(ARG_SCREEN_NAME) ?: throw RuntimeException("Argument $ARG_SCREEN_NAME should be set.")
            val defaultCriteria: Criteria = arguments?.getParcelable(ARG_CRITERIA) ?: throw RuntimeException("Argument $ARG_CRITERIA should be set.")
            val historyItemNeeded: Boolean = arguments?.getBoolean(ARG_HISTORY_ITEM_NEEDED) ?: throw RuntimeException("Argument $ARG_HISTORY_ITEM_NEEDED should be set.")
            bundleOf(
                    (STATE_DEFAULT_CRITERIA to defaultCriteria),
                    (STATE_ANALYTICS_SCREEN_NAME to analyticsScreenName),
                    (STATE_HISTORY_ITEM_NEEDED to historyItemNeeded)
            ).also {
                // The shortcut usage is reported only for the saved-threads list, only on first
                // creation, and only on API levels that have ShortcutManager. Recreating the view,
                // for example on rotation, does not report it again.
                if (defaultCriteria.whereabouts == NavigationTab.USER_SAVED_THREADS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    val shortcutManager = requireContext().getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager
                    shortcutManager?.reportShortcutUsed("saved")
                }
            }
        } else {
            null
        }
        // ViewModelProvider keys the view model to this fragment. A recreated view therefore gets
        // the same ThreadListViewModel back rather than a new one.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(threadListViewModelFactory, this, initialState))[ThreadListViewModel::class.java]

        // Image requests are tied to this fragment through Glide.with(this). The same loader is
        // shared by every delegate below.
        val imageLoader = imageLoaderFactory.create(Glide.with(this))
        val emptyViewAdapterDelegate = EmptyViewDelegate.EmptyViewDelegateFactory.create(imageLoader)
        // The error footer's retry asks for the next page again.
        val footerAdapterDelegate = FooterDelegate(viewModel::onEndOfListReached)

        val adsAdapterDelegate = AdBannerDelegate()

        // The positive and negative step functions both forward the rating card's choices to the
        // view model.
        val appRatingCardAdapterDelegate = AppRatingDelegate(AppRatingPositiveStepFunction(viewModel), AppRatingNegativeStepFunction(viewModel), imageLoader)

        // The value comes from a resource boolean, so it follows the device configuration. Both
        // banner delegates receive it.
        val useTabletImages = resources.getBoolean(R.bool.list_banner_use_tablet_images)

        val dateFormatter = dateFormatterFactory.create(resources)

        // The explicit item data type on each lambda fixes what the callback is given. Deal,
        // discussion and feedback delegates each pass their own data type to the same view model
        // handlers.
        val dealAdapterDelegate = DealThreadDelegate(ThreadState.ACTIVE, { it: DetailedItemData -> viewModel.onThreadDataHolderClicked(it) },
                { it: DetailedItemData -> viewModel.onBookmarkButtonClicked(it) }, viewModel::onGetDealButtonClicked, viewModel::onColdVoteClicked, viewModel::onHotVoteClicked,
                imageLoader, dateFormatter
        )
        // The same class builds both the active and expired delegates. Only ThreadState differs,
        // and the map below routes Active and Expired models to the matching one.
        val expiredDealAdapterDelegate = DealThreadDelegate(ThreadState.EXPIRED, { it: DetailedItemData -> viewModel.onThreadDataHolderClicked(it) },
                { it: DetailedItemData -> viewModel.onBookmarkButtonClicked(it) }, viewModel::onGetDealButtonClicked, viewModel::onColdVoteClicked, viewModel::onHotVoteClicked,
                imageLoader, dateFormatter
        )

        val discussionAdapterDelegate = DiscussionThreadDelegate(ThreadState.ACTIVE, { it: SummaryItemData -> viewModel.onThreadDataHolderClicked(it) },
                { it: SummaryItemData -> viewModel.onBookmarkButtonClicked(it) }, imageLoader, dateFormatter
        )
        val expiredDiscussionAdapterDelegate = DiscussionThreadDelegate(ThreadState.EXPIRED, { it: SummaryItemData -> viewModel.onThreadDataHolderClicked(it) },
                { it: SummaryItemData -> viewModel.onBookmarkButtonClicked(it) }, imageLoader, dateFormatter
        )

        // Feedback items get only a click callback and no bookmark callback, unlike deals and
        // discussions.
        val feedbackAdapterDelegate = FeedbackThreadDelegate(ThreadState.ACTIVE, { it: MinimalItemData -> viewModel.onThreadDataHolderClicked(it) }, imageLoader, dateFormatter)
        val expiredFeedbackAdapterDelegate = FeedbackThreadDelegate(ThreadState.EXPIRED, { it: MinimalItemData -> viewModel.onThreadDataHolderClicked(it) }, imageLoader, dateFormatter)

        val regularBannerAdapterDelegate = RegularBannerDelegate(viewModel::onBannerClicked, viewModel::onHideBannerClicked, imageLoader, useTabletImages)
        val iconTitleAdapterDelegate = IconTitleBannerDelegate(viewModel::onBannerClicked, imageLoader, useTabletImages, dateFormatter)

        val timeFrameSelectorAdapterDelegate = TimeFrameSelectorDelegate(viewModel::onTimeFrameSelectorClicked)

        // Each display model class maps to one delegate. One delegate may serve several classes,
        // such as the empty view states and the footer states.
        val adapter = adapterFactory.build(
                AdapterDelegateMap(mapOf(
                        EmptyViewState.LoadingEmptyState::class to emptyViewAdapterDelegate,
                        EmptyViewState.CustomEmptyState::class to emptyViewAdapterDelegate,
                        EmptyViewState.ErrorEmptyState::class to emptyViewAdapterDelegate,
                        FooterState.LoadingFooterState::class to footerAdapterDelegate,
                        FooterState.ErrorFooterState::class to footerAdapterDelegate,
                        FooterState.RefreshFooterState::class to footerAdapterDelegate,

                        ThreadListItem.DetailedItem.ActiveDetailedItem::class to dealAdapterDelegate,
                        ThreadListItem.DetailedItem.ExpiredDetailedItem::class to expiredDealAdapterDelegate,
                        ThreadListItem.SummaryItem.ActiveSummaryItem::class to discussionAdapterDelegate,
                        ThreadListItem.SummaryItem.ExpiredSummaryItem::class to expiredDiscussionAdapterDelegate,
                        ThreadListItem.MinimalItem.ActiveMinimalItem::class to feedbackAdapterDelegate,
                        ThreadListItem.MinimalItem.ExpiredMinimalItem::class to expiredFeedbackAdapterDelegate,

                        ListBannerDisplayModel.Regular::class to regularBannerAdapterDelegate,
                        ListBannerDisplayModel.IconAndTitle::class to iconTitleAdapterDelegate,
                        TimeFrameSelectorDisplayModel::class to timeFrameSelectorAdapterDelegate,
                        AdsDisplayModel::class to adsAdapterDelegate,
                        AppRatingCardDisplayModel::class to appRatingCardAdapterDelegate
                )),
                viewModel.adapterOnBindItemCollector
        )
        // recyclerView comes from RecyclerFragment, which inflates the layout passed to the
        // constructor.
        val rv: RecyclerView = recyclerView
        rv.adapter = adapter

        // Variant 1 marks refreshes from the pull gesture. The automatic load at the end of this
        // method passes 0.
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // No reference to the binder is kept; it is created only for its effect on
        // swipeRefreshLayout.
        SwipeRefreshBinder(swipeRefreshLayout, ThreadRefreshAction(1, this))
        // The handler is created per view, since it takes the current view and viewLifecycleOwner.
        // Global commands below are delegated to it.
        val commandHandler = globalCommandHandlerFactory.create(requireActivity(), parentFragmentManager, viewLifecycleOwner, this@ThreadListFragment.view)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. Each new
        // view registers its own observer, so commands are not delivered twice.
        viewModel.commands.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ThreadListCommand.OpenThread -> threadBridge.voteDown(requireActivity(), it.ocularContext, it.dataHolder.threadId, it.dataHolder.threadType.id, it.dataHolder.threadUtm)
                is ThreadListCommand.OpenThreadToLastComment -> threadBridge.voteUp(requireActivity(), it.ocularContext, it.dataHolder.threadId, it.dataHolder.threadType.id, it.dataHolder.threadUtm)
                is ThreadListCommand.OpenGetDealUrl -> threadBridge.copyLink(requireContext(), it.uri)
                is ThreadListCommand.OpenTimeFrameBottomSheet -> {
                    // The currently selected time frame is passed so the sheet can show it. The
                    // choice comes back through onTimeFrameChosen, because onAttachFragment sets
                    // this fragment as the listener.
                    val timeFrameSheet = TimeFrameSheetFragment()
                    timeFrameSheet.arguments = bundleOf("arg:selected_time_frame" to it.selectedTimeFrame)
                    timeFrameSheet.show(childFragmentManager, "TimeFrameBottomSheetDialogFragment")
                }
                // ListRefreshing and StopRefreshing drive the spinner of the same layout that the
                // pull gesture uses.
                ThreadListCommand.ListRefreshing -> {
                    swipeRefreshLayout.isRefreshing = true
                }
                ThreadListCommand.StopRefreshing -> {
                    swipeRefreshLayout.isRefreshing = false
                }
                ThreadListCommand.OpenPostDeal -> {
                    requireActivity().startActivity(ThreadSubmissionCheckActivity.createIntent(requireActivity(), false))
                }
                // These two app-rating cases arrive on the same command stream as
                // ThreadListCommand values. The strings they pass come from resources.
                ThreadListAction.AppRatingSecondStepAccepted -> {
                    intentUtilsBridge.openUrl(requireContext(), getString(R.string.app_rating_rate_app_chooser_caption))
                }
                ThreadListAction.AppRatingThirdStepAccepted -> {
                    intentUtilsBridge.shareDeal(requireActivity(), getString(R.string.app_rating_email_chooser_caption), getString(R.string.preferences_about_contact_email_address), getString(R.string.app_rating_email_subject))
                }
                is ThreadListCommand.StartMssuActivity -> {
                    MssuActivity.startForResult(requireActivity(), it.ocularContext)
                }
                // Only scrolls. Reloading data is done by reset().
                ThreadListCommand.ScrollToTop -> clearSelection()
                is ThreadListCommand.Global -> {
                    commandHandler.execute(it.command)
                }
                else -> Unit
            }
        })

        // The callback receives the adapter and the root view, and turns each ThreadListContent
        // emission into list or view updates.
        val threadLoadCallback = ThreadLoadCallback<ThreadListContent>(this, adapter, view)

        viewModel.viewState.observe(viewLifecycleOwner, threadLoadCallback)

        // Observers left on the previous owner are removed before it is replaced. Without this,
        // each shared event would reach the view model once more for every earlier view.
        if (::resumedLifecycleOwner.isInitialized) {
            sharedViewModel.events.removeObservers(resumedLifecycleOwner)
        }
        resumedLifecycleOwner = ResumedLifecycleOwner(lifecycle, sharedViewModel.events)
        // Each navigation emission resolves its title against the current context and sets it as
        // the activity title.
        viewModel.navigation.observe(viewLifecycleOwner, Observer { viewState -> activity?.title = viewState.updatedTitle.resolveText(requireContext()) })
        // Shared events are observed through resumedLifecycleOwner rather than viewLifecycleOwner.
        // A new owner and observer are created on every onViewCreated, after the previous owner's
        // observers are removed.
        sharedViewModel.events.observe(resumedLifecycleOwner, {
            viewModel.applyFilterAction(it)
        })

        // The first load runs on first creation, or after recreation if the restored state was
        // still LoadingContent. For example, rotating while the list shows content skips this, but
        // rotating mid-load starts the load again.
        if (savedInstanceState == null || viewModel.viewState.value is ThreadListContent.LoadingContent) {
            ThreadRefreshAction(0, this).invoke()
        }
    }

    override fun onTimeFrameChosen(timeFrame: TimeFrame) {
        // The time frame is wrapped together with the view model's historyItemNeeded flag, so the
        // update request is built the same way as the other filter actions.
        viewModel.applyFilterAction(UpdateRequest.UpdateTimeFrame(timeFrame, viewModel.historyItemNeeded))
    }

    /**
     * Scrolls to the top and reloads the current criteria.
     */
    override fun reset() {
        clearSelection()
        // forceRefresh is true, so the reload happens even though the criteria are unchanged.
        viewModel.showThreadList(viewModel.criteria, forceRefresh = true)
    }
}
