package app.threadlist

import app.inject
import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.pelnono.presentation.base.ResumedLifecycleOwner
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

/**
 * The layout must contain R.id.swipe_refresh_layout, because onViewCreated looks it up to bind
 * pull-to-refresh.
 */
open class ThreadListFragment(layoutId: Int = R.layout.fragment_swipe_refresh_recycler_view) : RecyclerFragment(layoutId), TimeFrameSheetFragment.TimeFrameSelectionListener, Resettable {
    companion object {
        private const val ARG_CRITERIA = "arg:criteria"
        private const val ARG_SCREEN_NAME = "arg:screen_name"
        private const val ARG_HISTORY_ITEM_NEEDED = "arg:history_item_needed"

        /**
         * Keys of the initial state bundle given to the view model creator. They are kept apart
         * from the argument keys above.
         */
        private const val STATE_DEFAULT_CRITERIA = "state:default_criteria"
        private const val STATE_ANALYTICS_SCREEN_NAME = "state:analytics_screen_name"
        private const val STATE_HISTORY_ITEM_NEEDED = "state:history_item_needed"

        /**
         * Matched only in onActivityResult. Any other code is passed on to super.
         */
        private const val REQUEST_CODE_SEARCH = 51049

        /**
         * All three arguments are required. onViewCreated throws if the screen name or criteria is
         * absent on first creation.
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
     * Assigned in onViewCreated, so it is not readable before the view exists.
     */
    lateinit var resumedLifecycleOwner: ResumedLifecycleOwner

    @Inject
    lateinit var dateFormatterFactory: InstanceInfoFormatterFactory

    @Inject
    lateinit var imageLoaderFactory: ViewBinderFactory

    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.Factory

    @Inject
    lateinit var footerAdapterDelegateFactory: FooterDelegate.Factory

    @Inject
    lateinit var dealAdapterDelegateFactory: DealAdapterDelegate.DealDelegateFactory

    @Inject
    lateinit var discussionAdapterDelegateFactory: DiscussionAdapterDelegate.DiscussionDelegateFactory

    @Inject
    lateinit var feedbackAdapterDelegateFactory: FeedbackAdapterDelegate.FeedbackDelegateFactory

    @Inject
    lateinit var listBannerRegularAdapterDelegateFactory: RegularBannerAdapterDelegate.Factory

    @Inject
    lateinit var listBannerIconAndTitleAdapterDelegateFactory: IconTitleBannerAdapterDelegate.Factory

    @Inject
    lateinit var listBannerPriceComparisonAdapterDelegateFactory: PriceComparisonListAdapterDelegate.Factory

    @Inject
    lateinit var priceComparisonProductAdapterDelegate: PriceComparisonProductAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredThreadPlaceholderAdapterDelegateFactory: SponsoredThreadPlaceholderAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredDealAdapterDelegateFactory: SponsoredDealAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredDiscussionAdapterDelegateFactory: SponsoredDiscussionAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredFeedbackAdapterDelegateFactory: SponsoredFeedbackDelegate.Factory

    @Inject
    lateinit var timeFrameSelectorAdapterDelegateFactory: TimeFrameSelectorDelegate.Factory

    @Inject
    lateinit var adsAdapterDelegateFactory: AdBannerDelegate.Factory

    @Inject
    lateinit var appRatingCardAdapterDelegateFactory: AppRatingDelegate.Factory

    @Inject
    lateinit var defaultFactory: ViewModelProvider.Factory

    @Inject
    lateinit var threadListViewModelFactory: ThreadListViewModelFactory

    @Inject
    lateinit var threadBridge: VoteNavigator

    @Inject
    lateinit var searchBridge: SearchNavigator

    @Inject
    lateinit var globalCommandHandlerFactory: CommandHandlerFactory

    @Inject
    lateinit var activityBridge: AppNavigator

    @Inject
    lateinit var intentUtilsBridge: ExternalLinkNavigator

    /**
     * Scoped to the activity, so other fragments of the same activity see the same events.
     */
    val sharedViewModel: SelectionViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated. onResume, onTimeFrameChosen and reset all read it, so calling
     * them before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ThreadListViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras = data?.extras
        // Only a successful search result with extras is handled here. Any other request, a
        // cancel, or null data falls through to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH && extras != null) {
            val updatedCriteria = searchBridge.readCriteria(extras)
            // onlyOnline is nullable, so both null and false take the CriteriaUpdate branch.
            // OnlineFilterUpdate carries only onlyNonExpired.
            val event = if (updatedCriteria.onlyOnline == true) {
                SelectionState.OnlineFilterUpdate(updatedCriteria.onlyNonExpired)
            } else {
                SelectionState.CriteriaUpdate(updatedCriteria.tab, updatedCriteria.groupId, updatedCriteria.onlyOnline, updatedCriteria.showClearance, updatedCriteria.onlyNonExpired, updatedCriteria.onlyVouchers, updatedCriteria.onlyDiscussions)
            }
            // postValue delivers on the main thread later. If several values are posted before
            // delivery, only the last one reaches observers.
            sharedViewModel.events.postValue(event)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every @Inject field is set before any later
        // callback reads it. onViewCreated depends on nearly all of them.
        inject(this)
        super.onAttach(context)
    }

    override fun onAttachFragment(fragment: Fragment) {
        // The time frame sheet is shown on childFragmentManager, so it is attached here. The
        // listener is set again each time the sheet attaches, including after recreation.
        if (fragment is TimeFrameSheetFragment) {
            fragment.timeFrameSelectionListener = this
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so viewModel is set. The event is tracked on every resume, not
        // only the first.
        viewModel.analyticsTracker.track(AnalyticsEvent.ScreenViewed(viewModel.analyticsScreenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial state bundle is built only on first creation. On recreation null is passed,
        // and the existing view model keeps its own criteria, screen name and history flag.
        val initialState = if (savedInstanceState == null) {
            val analyticsScreenName: String = arguments?.getString(ARG_SCREEN_NAME) ?: throw RuntimeException("Argument $ARG_SCREEN_NAME should be set.")
            val defaultCriteria: Criteria = arguments?.getParcelable(ARG_CRITERIA) ?: throw RuntimeException("Argument $ARG_CRITERIA should be set.")
            val historyItemNeeded: Boolean = arguments?.getBoolean(ARG_HISTORY_ITEM_NEEDED) ?: throw RuntimeException("Argument $ARG_HISTORY_ITEM_NEEDED should be set.")
            bundleOf(
                    (STATE_DEFAULT_CRITERIA to defaultCriteria),
                    (STATE_ANALYTICS_SCREEN_NAME to analyticsScreenName),
                    (STATE_HISTORY_ITEM_NEEDED to historyItemNeeded)
            ).also {
                // ShortcutManager exists only from API 25 (N_MR1). The safe cast and ?. also
                // tolerate a missing service. Because this sits in the first-creation branch,
                // rotation does not count as another shortcut use.
                if (defaultCriteria.whereabouts == FeedSort.USER_SAVED_THREADS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    val shortcutManager = requireContext().getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager
                    shortcutManager?.reportShortcutUsed("saved")
                }
            }
        } else {
            null
        }
        // The view model is scoped to this fragment. On recreation the provider returns the
        // existing instance, and initialState is then null.
        viewModel = ViewModelProvider(this, ViewModelCreator(threadListViewModelFactory, this, initialState))[ThreadListViewModel::class.java]

        // Glide.with(this) ties image requests to this fragment's lifecycle. One loader is shared
        // by every delegate below.
        val imageLoader = imageLoaderFactory.create(Glide.with(this))
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageLoader)
        val footerAdapterDelegate = footerAdapterDelegateFactory.create(viewModel::onFooterClicked)
        val adsAdapterDelegate = adsAdapterDelegateFactory.create()

        val appRatingCardAdapterDelegate = appRatingCardAdapterDelegateFactory.create(viewModel::onAppRatingPositiveButtonClicked, viewModel::onAppRatingNegativeButtonClicked, imageLoader)

        // Read from resources, so the value follows the current configuration's resource
        // qualifiers.
        val useTabletImages = resources.getBoolean(R.bool.list_banner_use_tablet_images)

        val dateFormatter = dateFormatterFactory.create(resources)

        val dealAdapterDelegate = dealAdapterDelegateFactory.create(ThreadCardState.ACTIVE, viewModel::onThreadShown, viewModel::onThreadClicked, viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked, viewModel::onGetDealClicked, viewModel::onVoteDownClicked, viewModel::onVoteUpClicked, viewModel::onHidePinnedThreadClicked,
                imageLoader, dateFormatter
        )
        // The same factory builds both the active and expired delegates. Only ThreadCardState
        // differs, and the map below routes Active and Expired models to the matching one.
        val expiredDealAdapterDelegate = dealAdapterDelegateFactory.create(ThreadCardState.EXPIRED, viewModel::onThreadShown, viewModel::onThreadClicked, viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked, viewModel::onGetDealClicked, viewModel::onVoteDownClicked, viewModel::onVoteUpClicked,
                viewModel::onHidePinnedThreadClicked, imageLoader, dateFormatter
        )

        val discussionAdapterDelegate = discussionAdapterDelegateFactory.create(viewModel::onThreadShown, ThreadCardState.ACTIVE, viewModel::onThreadClicked, viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked, viewModel::onHidePinnedThreadClicked, imageLoader, dateFormatter
        )
        val expiredDiscussionAdapterDelegate = discussionAdapterDelegateFactory.create(viewModel::onThreadShown, ThreadCardState.EXPIRED, viewModel::onThreadClicked, viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked, viewModel::onHidePinnedThreadClicked, imageLoader, dateFormatter
        )

        val feedbackAdapterDelegate = feedbackAdapterDelegateFactory.createDelegate(viewModel::onThreadShown, ThreadCardState.ACTIVE, viewModel::onThreadClicked,
                viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, imageLoader, dateFormatter
        )
        val expiredFeedbackAdapterDelegate = feedbackAdapterDelegateFactory.createDelegate(viewModel::onThreadShown, ThreadCardState.EXPIRED, viewModel::onThreadClicked,
                viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, imageLoader, dateFormatter
        )

        val regularBannerAdapterDelegate = listBannerRegularAdapterDelegateFactory.create(viewModel::onBannerClicked, viewModel::onHideBannerClicked, imageLoader, useTabletImages)
        val iconTitleAdapterDelegate = listBannerIconAndTitleAdapterDelegateFactory.create(viewModel::onBannerClicked, imageLoader, useTabletImages, dateFormatter)
        val priceComparisonProductAdapterDelegateFactory = priceComparisonProductAdapterDelegate.create(imageLoader, useTabletImages, viewModel::onPriceComparisonProductClicked)
        val comparisonAdapterDelegate = listBannerPriceComparisonAdapterDelegateFactory.create(adapterFactory, priceComparisonProductAdapterDelegateFactory, viewModel::onListBannerShown, viewModel::onPriceComparisonInformationButtonClicked, imageLoader)

        val sponsoredThreadPlaceholderAdapterDelegate = sponsoredThreadPlaceholderAdapterDelegateFactory.create(viewModel::onBindSponsoredItem, viewModel::onSponsoredThreadInformationButtonClicked,
                imageLoader
        )

        // Sponsored delegates receive both plain deal delegates, with ACTIVE or EXPIRED selecting
        // the card state. The discussion and feedback pairs below follow the same pattern.
        val sponsoredDealAdapterDelegate = sponsoredDealAdapterDelegateFactory.create(ThreadCardState.ACTIVE, dealAdapterDelegate, expiredDealAdapterDelegate, viewModel::onBindSponsoredItem, viewModel::onSponsoredThreadClicked, viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked, viewModel::onGetDealClicked, viewModel::onVoteDownClicked, viewModel::onVoteUpClicked, viewModel::onHidePinnedThreadClicked,
                viewModel::onSponsoredThreadInformationButtonClicked
        )
        val expiredSponsoredDealAdapterDelegate = sponsoredDealAdapterDelegateFactory.create(ThreadCardState.EXPIRED, dealAdapterDelegate, expiredDealAdapterDelegate, viewModel::onBindSponsoredItem, viewModel::onSponsoredThreadClicked,
                viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, viewModel::onGetDealClicked, viewModel::onVoteDownClicked,
                viewModel::onVoteUpClicked, viewModel::onHidePinnedThreadClicked, viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredDiscussionAdapterDelegate = sponsoredDiscussionAdapterDelegateFactory.create(ThreadCardState.ACTIVE, discussionAdapterDelegate, expiredDiscussionAdapterDelegate, viewModel::onBindSponsoredItem,
                viewModel::onSponsoredThreadClicked, viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, viewModel::onHidePinnedThreadClicked, viewModel::onSponsoredThreadInformationButtonClicked
        )

        val expiredSponsoredDiscussionAdapterDelegate = sponsoredDiscussionAdapterDelegateFactory.create(ThreadCardState.EXPIRED, discussionAdapterDelegate, expiredDiscussionAdapterDelegate,
                viewModel::onBindSponsoredItem, viewModel::onSponsoredThreadClicked, viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, viewModel::onHidePinnedThreadClicked, viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredFeedbackAdapterDelegate = sponsoredFeedbackAdapterDelegateFactory.create(ThreadCardState.ACTIVE, feedbackAdapterDelegate, expiredFeedbackAdapterDelegate,
                viewModel::onBindSponsoredItem, viewModel::onSponsoredThreadClicked, viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, viewModel::onSponsoredThreadInformationButtonClicked
        )
        val expiredSponsoredFeedbackAdapterDelegate = sponsoredFeedbackAdapterDelegateFactory.create(ThreadCardState.EXPIRED, feedbackAdapterDelegate, expiredFeedbackAdapterDelegate,
                viewModel::onBindSponsoredItem, viewModel::onSponsoredThreadClicked, viewModel::onCommentCountClicked, viewModel::onBookmarkClicked, viewModel::onSponsoredThreadInformationButtonClicked
        )

        val timeFrameSelectorAdapterDelegate = timeFrameSelectorAdapterDelegateFactory.create(viewModel::onTimeFrameSelectorClicked)

        // Each display model class maps to one delegate. One delegate may serve several classes,
        // such as the four empty view states and the three footer states.
        val adapter = adapterFactory.create(
                AdapterDelegateMap(mapOf(
                        EmptyViewDisplayModel.EmptyContentState::class to emptyViewAdapterDelegate,
                        EmptyViewDisplayModel.EmptyViewState::class to emptyViewAdapterDelegate,
                        EmptyViewDisplayModel.ErrorState::class to emptyViewAdapterDelegate,
                        EmptyViewDisplayModel.OfflineState::class to emptyViewAdapterDelegate,
                        FooterState.LoadingFooterState::class to footerAdapterDelegate,
                        FooterState.ErrorFooterState::class to footerAdapterDelegate,
                        FooterState.EndFooterState::class to footerAdapterDelegate,

                        DealDisplayModel.Active::class to dealAdapterDelegate,
                        DealDisplayModel.Expired::class to expiredDealAdapterDelegate,
                        DiscussionDisplayModel.Active::class to discussionAdapterDelegate,
                        DiscussionDisplayModel.Expired::class to expiredDiscussionAdapterDelegate,
                        FeedbackDisplayModel.Active::class to feedbackAdapterDelegate,
                        FeedbackDisplayModel.Expired::class to expiredFeedbackAdapterDelegate,

                        ListBannerDisplayModel.Regular::class to regularBannerAdapterDelegate,
                        ListBannerDisplayModel.IconAndTitle::class to iconTitleAdapterDelegate,
                        ListBannerDisplayModel.PriceComparison::class to comparisonAdapterDelegate,
                        SponsoredThreadPlaceholderDisplayModel::class to sponsoredThreadPlaceholderAdapterDelegate,
                        SponsoredDealDisplayModel.Active::class to sponsoredDealAdapterDelegate,
                        SponsoredDealDisplayModel.Expired::class to expiredSponsoredDealAdapterDelegate,
                        SponsoredDiscussionDisplayModel.Active::class to sponsoredDiscussionAdapterDelegate,
                        SponsoredDiscussionDisplayModel.Expired::class to expiredSponsoredDiscussionAdapterDelegate,
                        SponsoredFeedbackDisplayModel.Active::class to sponsoredFeedbackAdapterDelegate,
                        SponsoredFeedbackDisplayModel.Expired::class to expiredSponsoredFeedbackAdapterDelegate,
                        TimeFrameSelectorDisplayModel::class to timeFrameSelectorAdapterDelegate,
                        AdsDisplayModel::class to adsAdapterDelegate,
                        AppRatingCardDisplayModel::class to appRatingCardAdapterDelegate
                )),
                viewModel.loadMoreListener
        )
        val rv: RecyclerView = recyclerView
        rv.adapter = adapter
        rv.setDefaultJobConstraintsAndBackOffCriteria()

        // userInitiated = true marks refreshes from the pull gesture. The automatic load at the
        // end of this method passes false.
        val swipeRefreshBinder = SwipeRefreshBinder(requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), ThreadRefreshAction(userInitiated = true, fragment = this))
        // Receives the view just created, along with viewLifecycleOwner, so command handling
        // follows the current view.
        val commandHandler = globalCommandHandlerFactory.create(requireActivity(), parentFragmentManager, viewLifecycleOwner, this@ThreadListFragment.view)

        // Observers are tied to viewLifecycleOwner. They are dropped when the view is destroyed
        // and are not duplicated when the view is rebuilt.
        viewModel.commands.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ThreadListAction.OpenThread -> threadBridge.voteUp(requireActivity(), it.dataHolder, it.ocularContext.threadId, it.ocularContext.thread.id, it.ocularContext.source)
                is ThreadListAction.OpenThreadToLastComment -> threadBridge.voteDown(requireActivity(), it.dataHolder, it.ocularContext.threadId, it.ocularContext.thread.id, it.ocularContext.source)
                is ThreadListAction.OpenGetDealUrl -> threadBridge.copyLink(requireContext(), it.uri)
                is ThreadListAction.OpenTimeFrameBottomSheet -> {
                    val timeFrameSheet = TimeFrameSheetFragment()
                    timeFrameSheet.arguments = bundleOf("arg:selected_time_frame" to it.selectedTimeFrame)
                    // Shown on childFragmentManager so that onAttachFragment above sees the sheet
                    // and wires its listener.
                    timeFrameSheet.show(childFragmentManager, "TimeFrameBottomSheetDialogFragment")
                }
                ThreadListAction.ShowRefreshIndicator -> {
                    swipeRefreshBinder.swipeRefreshLayout.isRefreshing = true
                }
                ThreadListAction.HideRefreshIndicator -> {
                    swipeRefreshBinder.swipeRefreshLayout.isRefreshing = false
                }
                is ThreadListAction.StartMssuActivity -> {
                    MssuActivity.startForResult(requireActivity(), it.ocularContext)
                }
                is ThreadListAction.ShowPartnerBottomSheet -> {
                    val fragmentManager = childFragmentManager
                    // showing a dialog after the state was saved would crash, so only log it
                    if (fragmentManager.isStateSaved) {
                        b0.a.a.c.logError("PartnerBottomSheetFragment", "An error happened when showing PartnerBottomSheet")
                    } else {
                        val partnerBottomSheet = PartnerBottomSheetFragment()
                        partnerBottomSheet.arguments = bundleOf("arg:information_modal_model" to it.informationModalModel)
                        partnerBottomSheet.show(fragmentManager, "PartnerBottomSheetFragment")
                    }
                }
                ThreadListAction.OpenHomeScreen -> {
                    activityBridge.openHome(requireActivity())
                }
                ThreadListAction.OpenPlayStoreRating -> {
                    intentUtilsBridge.openUrl(requireContext(), getString(R.string.app_rating_rate_app_chooser_caption))
                }
                ThreadListAction.ShareDeal -> {
                    intentUtilsBridge.shareDeal(requireActivity(), getString(R.string.app_rating_email_chooser_caption), getString(R.string.preferences_about_contact_email_address), getString(R.string.app_rating_email_subject))
                }
                ThreadListAction.OpenDealSubmissionCheck -> {
                    requireActivity().startActivity(ThreadSubmissionCheckActivity.newInstance(requireActivity(), false))
                }
                ThreadListAction.OpenSettings -> {
                    activityBridge.openSettings(requireActivity())
                }
                // Only scrolls. Reloading data is done by reset(), which posts this command.
                ThreadListAction.Reset -> scrollToTop()
                ThreadListAction.OpenDetails -> {
                    activityBridge.openDetails(requireActivity(), null)
                }
                is ThreadListAction.OpenGlobal -> {
                    commandHandler.execute(it.command)
                }
            }
        })

        val threadLoadCallback = ThreadLoadCallback(this, adapter, view)

        viewModel.viewState.observe(viewLifecycleOwner, threadLoadCallback)

        resumedLifecycleOwner = ResumedLifecycleOwner(lifecycle, sharedViewModel.events)
        // The activity title follows the view model's navigation state while the view exists.
        viewModel.navigation.observe(viewLifecycleOwner, Observer { viewState -> activity?.title = viewState.updatedTitle.toTopDisplayEntity(requireContext()) })
        // Shared events are observed through resumedLifecycleOwner rather than viewLifecycleOwner.
        // A new owner and observer are created on every onViewCreated.
        sharedViewModel.events.observe(resumedLifecycleOwner, {
            viewModel.dispatchAction(it)
        })

        // A fresh screen always loads. A recreated one reloads only if its last state was still
        // Loading, since that load may not have finished. Otherwise the restored list is kept.
        if (savedInstanceState == null || viewModel.viewState.value is ThreadListState.Loading) {
            this.lifecycle.launchOnLifecycle(ThreadRefreshAction(userInitiated = false, fragment = this))
        }
    }

    override fun onTimeFrameChosen(timeFrame: TimeFrame) {
        // The history flag comes from the view model, so a chosen time frame keeps this list's
        // setting.
        viewModel.dispatchAction(SelectionState.UpdateTimeFrame(timeFrame, viewModel.historyItemNeeded))
    }

    /**
     * Reset is posted, so the scroll to top runs on a later main-thread pass, after
     * viewModel.reset has started with the current criteria.
     */
    override fun reset() {
        viewModel.mutableCommands.postValue(ThreadListAction.Reset)
        viewModel.reset(viewModel.criteria, true)
    }
}
