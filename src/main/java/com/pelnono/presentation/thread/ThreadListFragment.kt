/*
 * Shows a swipe-to-refresh RecyclerView of threads, banners, sponsored threads, ads, a time-frame
 * selector and an app-rating card, all backed by a ThreadListViewModel built from the fragment
 * arguments. onActivityCreated builds the view model through a saved-state factory, creates one
 * adapter delegate per display model class, wires each delegate's callbacks to view model methods,
 * and hands the delegates to one list adapter. Three LiveData streams come back from the view
 * model: state replaces the list contents, effects trigger navigation, sheets, snackbars and the
 * refresh spinner, and title sets the activity title. Update actions from an activity-scoped
 * shared view model, search results and the time-frame sheet all flow back into viewModel.update.
 * viewModel must be assigned before anything reads it, so the order of steps inside
 * onActivityCreated matters.
 */
package com.pelnono.presentation.thread

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.logging.logWarning
import app.main.popover.PopOver
import app.main.ui.ads.AdsAdapterDelegate
import app.main.ui.ads.AdsDisplayModel
import app.main.ui.apprating.AppRatingCardAdapterDelegate
import app.main.ui.apprating.AppRatingCardDisplayModel
import app.main.ui.banner.ListBannerIconAndTitleAdapterDelegate
import app.main.ui.banner.ListBannerPriceComparisonAdapterDelegate
import app.main.ui.banner.ListBannerRegularAdapterDelegate
import app.main.ui.base.CommonEffect
import app.main.ui.base.ComposedLifeCycleHolder
import app.main.ui.base.SharedListViewModel
import app.main.ui.base.list.DelegatesAdapter
import app.main.ui.base.list.delegate.EmptyViewAdapterDelegate
import app.main.ui.base.list.delegate.FooterAdapterDelegate
import app.main.ui.base.list.delegate.ModelTypeAdapterDelegateManager
import app.main.ui.base.list.model.EmptyViewDisplayModel
import app.main.ui.base.list.model.FooterDisplayModel
import app.main.ui.base.list.model.ListItem
import app.main.ui.base.swipe.refresh.ReselectableFragment
import app.main.ui.base.swipe.refresh.SwipeRefreshListHelper
import app.main.ui.bridge.ActivityBridge
import app.main.ui.bridge.DestinationUtilsBridge
import app.main.ui.bridge.IntentUtilsBridge
import app.main.ui.bridge.SearchBridge
import app.main.ui.bridge.ThreadBridge
import app.main.ui.common.ListUpdateAction
import app.inject
import app.main.ui.openDestination
import app.main.ui.pricecomparison.ListBannerPriceComparisonProductAdapterDelegate
import app.main.ui.pricecomparison.PartnerBottomSheetFragment
import app.main.ui.resolveString
import app.main.ui.resolveText
import app.main.ui.showPopOver
import app.main.ui.thread.StateEvent
import app.main.ui.thread.ThreadListEffect
import app.main.ui.thread.ThreadListViewModel
import app.main.ui.thread.ThreadListViewModelFactory
import app.main.ui.thread.card.delegate.DealAdapterDelegate
import app.main.ui.thread.card.delegate.DiscussionAdapterDelegate
import app.main.ui.thread.card.delegate.DisplayStatus
import app.main.ui.thread.card.delegate.FeedbackAdapterDelegate
import app.main.ui.thread.card.display.model.DealDisplayModel
import app.main.ui.thread.card.display.model.DiscussionDisplayModel
import app.main.ui.thread.card.display.model.FeedbackDisplayModel
import app.main.ui.thread.sponsored.SponsoredDealAdapterDelegate
import app.main.ui.thread.sponsored.SponsoredDiscussionAdapterDelegate
import app.main.ui.thread.sponsored.SponsoredFeedbackAdapterDelegate
import app.main.ui.thread.sponsored.SponsoredThreadPlaceholderAdapterDelegate
import app.main.ui.thread.sponsored.model.SponsoredDealDisplayModel
import app.main.ui.thread.sponsored.model.SponsoredDiscussionDisplayModel
import app.main.ui.thread.sponsored.model.SponsoredFeedbackDisplayModel
import app.main.ui.thread.sponsored.model.SponsoredThreadPlaceholderDisplayModel
import app.main.ui.thread.timeframe.TimeFrameBottomSheetDialogFragment
import app.main.ui.thread.timeframe.TimeFrameSelectorAdapterDelegate
import app.main.ui.thread.timeframe.TimeFrameSelectorDisplayModel
import app.main.ui.tools.ImageLoader
import app.main.ui.tools.date.DateFormatterFactory
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.pelnono.presentation.logout.LogoutActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R
import javax.inject.Inject
import timber.log.Timber

class ThreadListFragment : RecyclerViewFragment(R.layout.fragment_swipe_refresh_recycler_view), ReselectableFragment, TimeFrameBottomSheetDialogFragment.TimeFrameSelectedHandler {

    @Inject
    lateinit var threadListViewModelFactory: ThreadListViewModelFactory

    @Inject
    lateinit var destinationUtilsBridge: DestinationUtilsBridge

    @Inject
    lateinit var activityBridge: ActivityBridge

    @Inject
    lateinit var intentUtilsBridge: IntentUtilsBridge

    @Inject
    lateinit var threadBridge: ThreadBridge

    @Inject
    lateinit var searchBridge: SearchBridge

    /**
     * Assigned in onActivityCreated from a fragment-scoped ViewModelProvider. Any code that reads
     * it earlier throws UninitializedPropertyAccessException, including the resume observer and
     * all delegate callbacks.
     */
    lateinit var viewModel: ThreadListViewModel

    /**
     * Used only to build sharedViewModel. The thread list view model has its own assisted factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity and created lazily on first access. It must not be touched before
     * onAttach has injected viewModelFactory.
     */
    val sharedViewModel by activityViewModels<SharedListViewModel> { viewModelFactory }

    @Inject
    lateinit var dateFormatterFactory: DateFormatterFactory

    @Inject
    lateinit var imageLoaderFactory: ImageLoader.Factory

    /**
     * Called twice in onActivityCreated: once for the main list adapter and once, through the
     * price comparison banner delegate, for that banner's nested product list.
     */
    @Inject
    lateinit var adapterFactory: DelegatesAdapter.Factory<ListItem>

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewAdapterDelegate.Factory

    @Inject
    lateinit var footerAdapterDelegateFactory: FooterAdapterDelegate.Factory

    @Inject
    lateinit var dealAdapterDelegateFactory: DealAdapterDelegate.Factory

    @Inject
    lateinit var discussionAdapterDelegateFactory: DiscussionAdapterDelegate.Factory

    @Inject
    lateinit var feedbackAdapterDelegateFactory: FeedbackAdapterDelegate.Factory

    @Inject
    lateinit var listBannerRegularAdapterDelegateFactory: ListBannerRegularAdapterDelegate.Factory

    @Inject
    lateinit var listBannerIconAndTitleAdapterDelegateFactory: ListBannerIconAndTitleAdapterDelegate.Factory

    @Inject
    lateinit var listBannerPriceComparisonAdapterDelegateFactory: ListBannerPriceComparisonAdapterDelegate.Factory

    /**
     * Holds a factory, not a delegate. It is invoked only while building the price comparison
     * banner delegate.
     */
    @Inject
    lateinit var priceComparisonProductAdapterDelegate: ListBannerPriceComparisonProductAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredThreadPlaceholderAdapterDelegateFactory: SponsoredThreadPlaceholderAdapterDelegate.Factory

    @Inject
    lateinit  var sponsoredDealAdapterDelegateFactory: SponsoredDealAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredDiscussionAdapterDelegateFactory: SponsoredDiscussionAdapterDelegate.Factory

    @Inject
    lateinit var sponsoredFeedbackAdapterDelegateFactory: SponsoredFeedbackAdapterDelegate.Factory

    @Inject
    lateinit var timeFrameSelectorAdapterDelegateFactory: TimeFrameSelectorAdapterDelegate.Factory

    @Inject
    lateinit var adsAdapterDelegateFactory: AdsAdapterDelegate.Factory

    @Inject
    lateinit var appRatingCardAdapterDelegateFactory: AppRatingCardAdapterDelegate.Factory

    /**
     * A manually driven lifecycle used only for the sharedViewModel.updateActions observer.
     * onResume moves it to started and onPause stops it, so update actions reach viewModel only
     * while this fragment is resumed.
     */
    val lifecycleHolder = ComposedLifeCycleHolder()

    /**
     * Runs each time the view is recreated, so every view-bound object is rebuilt here: delegates,
     * adapter, swipe helper and observers. The view model survives because it lives in the
     * fragment-scoped ViewModelProvider.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A single Glide-backed loader tied to this fragment is shared by every delegate that
        // shows images.
        val imageLoader = imageLoaderFactory.create(Glide.with(this))
        // A boolean resource that picks tablet or phone banner images. It is passed to every
        // banner delegate and to the price comparison product delegate.
        val shouldUseTabletPicture = resources.getBoolean(R.bool.list_banner_use_tablet_images)
        val dateFormatter = dateFormatterFactory.create(resources)

        // Initial saved state of the view model; only needed on a fresh start.
        val defaultState = if (savedInstanceState == null) {
            // Each missing argument fails fast with a RuntimeException. newInstance always sets
            // all three.
            val screenName = arguments?.getString(ScreenNameKey) ?: throw RuntimeException("Argument $ScreenNameKey should be set.")
            val criteria = arguments?.getParcelable<Criteria>(QueryKey) ?: throw RuntimeException("Argument $QueryKey should be set.")
            // Bundle.getBoolean returns false for a missing key rather than null, so this throw
            // fires only when arguments itself is null.
            val historyItemNeeded = arguments?.getBoolean(ItemNeededKey) ?: throw RuntimeException("Argument $ItemNeededKey should be set.")
            // These keys seed the SavedStateHandle the view model receives. They are passed as
            // default arguments to the saved-state factory below.
            bundleOf(
                    "state:default_criteria" to criteria,
                    "state:analytics_screen_name" to screenName,
                    "state:history_item_needed" to historyItemNeeded
            )
        } else {
            // On recreation the SavedStateHandle is restored from saved state, so no defaults are
            // passed.
            null
        }

        // Loads data on the first resume of a fresh start, or on any resume after recreation while
        // the state is an error, then unregisters itself. After a recreation whose state is not an
        // error, the observer stays registered and rechecks on every resume. It reads viewModel,
        // which is assigned further down. This works because ON_RESUME arrives only after this
        // method has returned.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun doOnResume() {
                if (savedInstanceState == null || viewModel.state.value is StateEvent.Error) {
                    // Same call as the swipe-to-refresh action and onRefresh: it reruns the view
                    // model's last load action with true as the second argument.
                    viewModel.load(viewModel.lastAction, true)
                    lifecycle.removeObserver(this)
                }
            }
        })

        // The anonymous factory ignores key and modelClass and always returns the assisted view
        // model built on the given handle.
        val assistedViewModelFactory = threadListViewModelFactory
        // The factory runs only when this fragment's store has no ThreadListViewModel yet. After a
        // configuration change the existing instance is returned, and defaultState is ignored.
        viewModel = ViewModelProvider(
                this,
                object : AbstractSavedStateViewModelFactory(this, defaultState) {
                    // The cast is unchecked. Asking this provider for any class other than
                    // ThreadListViewModel would fail with a ClassCastException at the call site
                    // rather than here.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                            assistedViewModelFactory.create(handle) as T
                }
        ).get(ThreadListViewModel::class.java)

        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageLoader)
        // The footer delegate serves the end-of-list, error and loading footers. Its click goes to
        // the view model, for example to retry.
        val footerAdapterDelegate = footerAdapterDelegateFactory.create(viewModel::onFooterClicked)

        val adsAdapterDelegate = adsAdapterDelegateFactory.create()
        val appRatingCardAdapterDelegate = appRatingCardAdapterDelegateFactory.create(
                viewModel::onAppRatingPositiveButtonClicked,
                viewModel::onAppRatingNegativeButtonClicked,
                imageLoader
        )

        // The active and expired deal delegates receive identical callbacks and differ only in
        // DisplayStatus. The discussion and feedback pairs below follow the same pattern.
        val dealAdapterDelegateActive = dealAdapterDelegateFactory.create(
                DisplayStatus.ACTIVE,
                viewModel::onThreadClicked,
                viewModel::onCommentCountClicked,
                viewModel::onTemperatureClicked,
                viewModel::onBookmarkClicked,
                viewModel::onGetDealClicked,
                viewModel::onNegativeVoteClicked,
                viewModel::onPositiveVoteClicked,
                viewModel::onHidePinnedThreadClicked,
                imageLoader,
                dateFormatter
        )

        val dealAdapterDelegateExpired = dealAdapterDelegateFactory.create(
                DisplayStatus.EXPIRED,
                viewModel::onThreadClicked,
                viewModel::onCommentCountClicked,
                viewModel::onTemperatureClicked,
                viewModel::onBookmarkClicked,
                viewModel::onGetDealClicked,
                viewModel::onNegativeVoteClicked,
                viewModel::onPositiveVoteClicked,
                viewModel::onHidePinnedThreadClicked,
                imageLoader,
                dateFormatter
        )

        // Note the argument order: the discussion factory takes the thread click callback before
        // DisplayStatus, unlike the deal factory.
        val discussionAdapterDelegateActive = discussionAdapterDelegateFactory.create(
                viewModel::onThreadClicked,
                DisplayStatus.ACTIVE,
                viewModel::onCommentCountClicked,
                viewModel::onTemperatureClicked,
                viewModel::onBookmarkClicked,
                viewModel::onHidePinnedThreadClicked,
                imageLoader,
                dateFormatter
        )

        val discussionAdapterDelegateExpired = discussionAdapterDelegateFactory.create(
                viewModel::onThreadClicked,
                DisplayStatus.EXPIRED,
                viewModel::onCommentCountClicked,
                viewModel::onTemperatureClicked,
                viewModel::onBookmarkClicked,
                viewModel::onHidePinnedThreadClicked,
                imageLoader,
                dateFormatter
        )

        // Feedback delegates take no temperature or vote callbacks.
        val feedbackAdapterDelegateActive = feedbackAdapterDelegateFactory.create(
                viewModel::onThreadClicked,
                DisplayStatus.ACTIVE,
                viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked,
                viewModel::onHidePinnedThreadClicked,
                imageLoader,
                dateFormatter
        )

        val feedbackAdapterDelegateExpired = feedbackAdapterDelegateFactory.create(
                viewModel::onThreadClicked,
                DisplayStatus.EXPIRED,
                viewModel::onCommentCountClicked,
                viewModel::onBookmarkClicked,
                viewModel::onHidePinnedThreadClicked,
                imageLoader,
                dateFormatter
        )

        // Only the regular banner gets a hide callback. The icon-and-title banner below gets a
        // date formatter instead.
        val listBannerRegularDelegate = listBannerRegularAdapterDelegateFactory.create(
                viewModel::onListBannerClicked,
                viewModel::onHideListBannerClicked,
                imageLoader,
                shouldUseTabletPicture
        )

        val listBannerIconAndTitleDelegate = listBannerIconAndTitleAdapterDelegateFactory.create(
                viewModel::onListBannerClicked,
                imageLoader,
                shouldUseTabletPicture,
                dateFormatter
        )

        // Builds a nested product delegate whose clicks go to onPriceComparisonProductClicked. The
        // outer delegate also receives adapterFactory to create the inner list adapter, plus a
        // shown callback and an info-button callback.
        val listBannerPriceComparisonDelegate =
                listBannerPriceComparisonAdapterDelegateFactory
                        .create(
                                adapterFactory,
                                priceComparisonProductAdapterDelegate
                                        .create(
                                                imageLoader,
                                                shouldUseTabletPicture,
                                                viewModel::onPriceComparisonProductClicked
                                        ),
                                viewModel::onListBannerShown,
                                viewModel::onPriceComparisonInformationButtonClicked,
                                imageLoader
                        )

        // The placeholder delegate reports binding through onBindSponsoredItem, which lets the
        // view model react when a sponsored slot comes into view.
        val sponsoredThreadPlaceholderAdapterDelegate = sponsoredThreadPlaceholderAdapterDelegateFactory
                .create(
                        viewModel::onBindSponsoredItem,
                        viewModel::onSponsoredThreadInformationButtonClicked,
                        imageLoader
                )

        // Each sponsored delegate receives both regular delegates of its kind, active and expired,
        // along with its own status and the sponsored-specific callbacks. Clicks on sponsored
        // cards therefore go to the onSponsored* methods, not the regular ones.
        val sponsoredDealAdapterDelegateActive = sponsoredDealAdapterDelegateFactory.create(
                DisplayStatus.ACTIVE,
                dealAdapterDelegateActive,
                dealAdapterDelegateExpired,
                viewModel::onSponsoredThreadClicked,
                viewModel::onSponsoredCommentCountClicked,
                viewModel::onSponsoredTemperatureClicked,
                viewModel::onSponsoredBookmarkClicked,
                viewModel::onSponsoredGetDealClicked,
                viewModel::onSponsoredNegativeVoteClicked,
                viewModel::onSponsoredPositiveVoteClicked,
                viewModel::onSponsoredThreadShown,
                viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredDealAdapterDelegateExpired = sponsoredDealAdapterDelegateFactory.create(
                DisplayStatus.EXPIRED,
                dealAdapterDelegateActive,
                dealAdapterDelegateExpired,
                viewModel::onSponsoredThreadClicked,
                viewModel::onSponsoredCommentCountClicked,
                viewModel::onSponsoredTemperatureClicked,
                viewModel::onSponsoredBookmarkClicked,
                viewModel::onSponsoredGetDealClicked,
                viewModel::onSponsoredNegativeVoteClicked,
                viewModel::onSponsoredPositiveVoteClicked,
                viewModel::onSponsoredThreadShown,
                viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredDiscussionAdapterDelegateActive = sponsoredDiscussionAdapterDelegateFactory.create(
                DisplayStatus.ACTIVE,
                discussionAdapterDelegateActive,
                discussionAdapterDelegateExpired,
                viewModel::onSponsoredThreadClicked,
                viewModel::onSponsoredCommentCountClicked,
                viewModel::onSponsoredTemperatureClicked,
                viewModel::onSponsoredBookmarkClicked,
                viewModel::onSponsoredThreadShown,
                viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredDiscussionAdapterDelegateExpired = sponsoredDiscussionAdapterDelegateFactory.create(
                DisplayStatus.EXPIRED,
                discussionAdapterDelegateActive,
                discussionAdapterDelegateExpired,
                viewModel::onSponsoredThreadClicked,
                viewModel::onSponsoredCommentCountClicked,
                viewModel::onSponsoredTemperatureClicked,
                viewModel::onSponsoredBookmarkClicked,
                viewModel::onSponsoredThreadShown,
                viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredFeedbackAdapterDelegateActive = sponsoredFeedbackAdapterDelegateFactory.create(
                DisplayStatus.ACTIVE,
                feedbackAdapterDelegateActive,
                feedbackAdapterDelegateExpired,
                viewModel::onSponsoredThreadClicked,
                viewModel::onSponsoredCommentCountClicked,
                viewModel::onSponsoredBookmarkClicked,
                viewModel::onSponsoredThreadShown,
                viewModel::onSponsoredThreadInformationButtonClicked
        )

        val sponsoredFeedbackAdapterDelegateExpired = sponsoredFeedbackAdapterDelegateFactory.create(
                DisplayStatus.EXPIRED,
                feedbackAdapterDelegateActive,
                feedbackAdapterDelegateExpired,
                viewModel::onSponsoredThreadClicked,
                viewModel::onSponsoredCommentCountClicked,
                viewModel::onSponsoredBookmarkClicked,
                viewModel::onSponsoredThreadShown,
                viewModel::onSponsoredThreadInformationButtonClicked
        )

        // Clicking the selector asks the view model, which answers with a
        // DisplayTimeFrameBottomSheet effect.
        val timeFrameSelectorAdapterDelegate = timeFrameSelectorAdapterDelegateFactory.create(viewModel::onTimeFrameSelectorClicked)

        // Each display model type is rendered by its own delegate.
        val adapterDelegateManager = ModelTypeAdapterDelegateManager(
                mapOf(
                        EmptyViewDisplayModel.NoResults::class to emptyViewAdapterDelegate,
                        EmptyViewDisplayModel.Error::class to emptyViewAdapterDelegate,
                        EmptyViewDisplayModel.Offline::class to emptyViewAdapterDelegate,
                        EmptyViewDisplayModel.Loading::class to emptyViewAdapterDelegate,
                        FooterDisplayModel.EndOfList::class to footerAdapterDelegate,
                        FooterDisplayModel.Error::class to footerAdapterDelegate,
                        FooterDisplayModel.Loading::class to footerAdapterDelegate,
                        DealDisplayModel.Active::class to dealAdapterDelegateActive,
                        DealDisplayModel.Expired::class to dealAdapterDelegateExpired,
                        DiscussionDisplayModel.Active::class to discussionAdapterDelegateActive,
                        DiscussionDisplayModel.Expired::class to discussionAdapterDelegateExpired,
                        FeedbackDisplayModel.Active::class to feedbackAdapterDelegateActive,
                        FeedbackDisplayModel.Expired::class to feedbackAdapterDelegateExpired,
                        ListBannerDisplayModel.Regular::class to listBannerRegularDelegate,
                        ListBannerDisplayModel.IconAndTitle::class to listBannerIconAndTitleDelegate,
                        ListBannerDisplayModel.PriceComparison::class to listBannerPriceComparisonDelegate,
                        SponsoredThreadPlaceholderDisplayModel::class to sponsoredThreadPlaceholderAdapterDelegate,
                        SponsoredDealDisplayModel.Active::class to sponsoredDealAdapterDelegateActive,
                        SponsoredDealDisplayModel.Expired::class to sponsoredDealAdapterDelegateExpired,
                        SponsoredDiscussionDisplayModel.Active::class to sponsoredDiscussionAdapterDelegateActive,
                        SponsoredDiscussionDisplayModel.Expired::class to sponsoredDiscussionAdapterDelegateExpired,
                        SponsoredFeedbackDisplayModel.Active::class to sponsoredFeedbackAdapterDelegateActive,
                        SponsoredFeedbackDisplayModel.Expired::class to sponsoredFeedbackAdapterDelegateExpired,
                        TimeFrameSelectorDisplayModel::class to timeFrameSelectorAdapterDelegate,
                        AdsDisplayModel::class to adsAdapterDelegate,
                        AppRatingCardDisplayModel::class to appRatingCardAdapterDelegate
                )
        )

        // The adapter receives the view model's load-more listener, so paging is requested by the
        // adapter and handled by the view model.
        val listAdapter = adapterFactory.create(adapterDelegateManager, viewModel.loadMoreListener)

        recyclerView.apply {
            adapter = listAdapter

            // Turning off change animations makes changed items rebind in place instead of
            // cross-fading, for example when a vote or bookmark updates a card. The check skips
            // this when the animator is not a SimpleItemAnimator.
            val animator = itemAnimator
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
        }

        // Called after the adapter is attached.
        restoreSavedPosition()

        // The swipe action mirrors onRefresh: it emits ShowTopListEffect so the effect observer
        // scrolls to the top, then reloads with the last action.
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val swipeRefreshListHelper = SwipeRefreshListHelper(swipeRefreshLayout) {
            viewModel.mutableEffects.value = ThreadListEffect.ShowTopListEffect
            viewModel.load(viewModel.lastAction, true)
        }

        // Observed with viewLifecycleOwner, so effects are handled only while the view is started
        // and the observer is dropped when the view is destroyed. Every branch needs an attached
        // fragment because it calls requireActivity or requireContext.
        viewModel.effects.observe(
                viewLifecycleOwner,
                Observer { effect ->

                    when (effect) {
                        is ThreadListEffect.ShowThreadScreenEffect ->
                            threadBridge.threadCard(
                                    requireActivity(),
                                    effect.threadId,
                                    effect.model.title,
                                    effect.model.estimatedDestination.name,
                                    effect.model.analyticsScreenName)
                        is ThreadListEffect.ShowMonetizableSubcategoryEffect -> {
                            // Same arguments as ShowThreadScreenEffect, routed to a different
                            // bridge method.
                            threadBridge.monetizableSubcategory(
                                    requireActivity(),
                                    effect.threadId,
                                    effect.model.title,
                                    effect.model.estimatedDestination.name,
                                    effect.model.analyticsScreenName)
                        }
                        is ThreadListEffect.ShowImageEffect ->
                            threadBridge.image(
                                    requireContext(),
                                    effect.threadImageUrl
                            )
                        is ThreadListEffect.DisplayTimeFrameBottomSheet -> {
                            // Shown in childFragmentManager, so onAttachFragment hooks the sheet's
                            // selection callback back to this fragment. The current time frame
                            // travels in the sheet's arguments.
                            val fragmentManager = childFragmentManager
                            val bottomSheet = TimeFrameBottomSheetDialogFragment()
                            bottomSheet.arguments = bundleOf("arg:selected_time_frame" to effect.selectedTimeFrame)
                            bottomSheet.show(fragmentManager, "TimeFrameBottomSheetDialogFragment")
                        }
                        // The loading and not-loading effects drive the same spinner that the
                        // user's swipe gesture shows.
                        ThreadListEffect.LoadingEffect -> {
                            swipeRefreshListHelper.swipeRefreshLayout.isRefreshing = true
                        }
                        ThreadListEffect.NotLoadingEffect -> {
                            swipeRefreshListHelper.swipeRefreshLayout.isRefreshing = false
                        }
                        is ThreadListEffect.DisplayMssu -> {
                            // Started from the activity, so the result goes to the activity's
                            // onActivityResult first, under MssuRequestCode. This fragment sees it
                            // only if the activity forwards it.
                            val activity = requireActivity()
                            activity.startActivityForResult(MssuActivity.intent(activity, effect.ocularContext, true), MssuRequestCode)
                        }
                        is ThreadListEffect.DisplayPartnerBottomSheet -> {
                            val fragmentManager = childFragmentManager
                            // Showing a dialog fragment after state has been saved throws
                            // IllegalStateException. In that case the sheet is skipped and only a
                            // warning is logged.
                            if (fragmentManager.isStateSaved) {
                                Timber.logWarning("PartnerBottomSheetFragment", "An error happened when showing partnerBottomSheet")
                            } else {
                                val bottomSheet = PartnerBottomSheetFragment()
                                bottomSheet.arguments = bundleOf("arg:information_modal_model" to effect.informationModalModel)
                                bottomSheet.show(fragmentManager, "PartnerBottomSheetFragment")
                            }
                        }
                        ThreadListEffect.UpdateDefaultCriteriaAndShowNewList -> {
                            // The effect name mentions updating criteria, but this branch only
                            // starts the home activity through the bridge.
                            activityBridge.startHomeActivity(requireActivity())
                        }
                        ThreadListEffect.ShowAppRatingPlayStorePopOver -> intentUtilsBridge.showAppRatingPlayStorePopOver(requireContext(), getString(R.string.app_rating_rate_app_chooser_caption))
                        ThreadListEffect.ShowAppRatingEmailPopOver -> intentUtilsBridge.showAppRatingMailPopOver(
                                requireActivity(),
                                getString(R.string.app_rating_email_chooser_caption),
                                getString(R.string.preferences_about_contact_email_address),
                                getString(R.string.app_rating_email_subject)
                        )
                        ThreadListEffect.ShowTopListEffect -> scrollToTop()
                        is ThreadListEffect.Common -> when (val commonEffect = effect.commonEffect) {
                            is CommonEffect.OpenDestination -> {
                                val destination = commonEffect.destination
                                // hasUrl is false when information is null, when its url is null,
                                // or when the url is empty. It is true for any non-empty url.
                                val hasUrl = !destination.information?.url.isNullOrEmpty()
                                destinationUtilsBridge.openDestination(
                                        requireContext(),
                                        false,
                                        false,
                                        destination,
                                        commonEffect.title,
                                        commonEffect.analyticsScreenName,
                                        hasUrl = hasUrl
                                )
                            }
                            is CommonEffect.ShowPopOver -> {
                                // The pop-over is shown only when the fragment has an activity and
                                // that activity contains the thread list content container.
                                // Otherwise the effect is dropped silently.
                                val activity = activity
                                if (activity != null) {
                                    val group = activity.findViewById<ViewGroup>(R.id.activity_thread_list_content)
                                    if (group != null) {
                                        showPopOver(
                                                PopOver(
                                                        layoutInflater,
                                                        AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                                                        AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
                                                ),
                                                group,
                                                null,
                                                Gravity.TOP
                                        )
                                    }
                                }
                            }
                            is CommonEffect.ShowSnackbar -> {
                                // With no view the snackbar is skipped. A message and an optional
                                // action label are resolved against the view's context.
                                val fragmentView = view
                                if (fragmentView != null) {
                                    val displayModel = commonEffect.displayModel
                                    // Snackbar.make throws IllegalArgumentException when it finds
                                    // no suitable parent for the view. The catch logs the host
                                    // activity and the simple class names of its fragments, one
                                    // per line, instead of crashing.
                                    try {
                                        val snackbar = Snackbar.make(fragmentView, displayModel.message.resolveText(fragmentView.context), displayModel.duration)
                                        val action = displayModel.action
                                        if (action != null) {
                                            snackbar.setAction(action.label.resolveText(snackbar.context), action.listener)
                                        }
                                        snackbar.show()
                                    } catch (exception: IllegalArgumentException) {
                                        val hostActivity = fragmentView.context as? FragmentActivity
                                        val fragments = hostActivity?.supportFragmentManager?.fragments
                                                ?.joinToString("\n") { it.javaClass.simpleName }
                                        Timber.logWarning(
                                                "ViewExtensions",
                                                "Could not find a suitable parent container to show a snackbar.\n $hostActivity \n $fragments"
                                        )
                                    }
                                }
                            }
                            is CommonEffect.Logout -> {
                                // CLEAR_TASK together with NEW_TASK makes LogoutActivity the only
                                // activity in a fresh task, so this screen is finished. The
                                // resolved reason string is passed along as an extra.
                                val activity: Activity = requireActivity()
                                val reasonForLogout = commonEffect.reason.resolveString(requireContext())
                                val intent = Intent(activity, LogoutActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                intent.putExtra("com.pelnono.presentation.extra:reason_for_logout", reasonForLogout)
                                activity.startActivity(intent)
                            }
                            // Login and registration go through the activity bridge.
                            CommonEffect.ShowLogin -> activityBridge.startLoginActivity(requireActivity())
                            CommonEffect.ShowRegistration -> activityBridge.startRegistrationActivity(requireActivity())
                            else -> throw NoWhenBranchMatchedException()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
        )

        // Each state emission replaces the adapter's contents as a whole. The adapter decides how
        // to diff them.
        viewModel.state.observe(
                viewLifecycleOwner,
                Observer { state ->
                    listAdapter.update(state)
                }
        )

        // Resolves the title text against the current context on every emission and sets it as the
        // host activity's title.
        viewModel.title.observe(
                viewLifecycleOwner,
                Observer { title ->
                    activity?.title = title.text.resolveString(requireContext())
                }
        )

        // lifecycleHolder outlives the view because it is a field of the fragment, while
        // onActivityCreated runs again for each new view. Without this removal, a second observer
        // would apply every update action twice.
        sharedViewModel.updateActions.removeObservers(lifecycleHolder)
        // Because lifecycleHolder is started only between onResume and onPause, actions posted
        // while paused are held by LiveData. Only the latest one is delivered when the fragment
        // resumes, so two criteria changes made while paused collapse into the last one.
        sharedViewModel.updateActions.observe(
                lifecycleHolder,
                Observer { updateAction ->
                    viewModel.update(updateAction)
                }
        )
    }

    /**
     * Called when the fragment is reselected. It does the same thing as a swipe refresh: scroll to
     * the top, then reload the last action.
     */
    override fun onRefresh() {
        viewModel.mutableEffects.value = ThreadListEffect.ShowTopListEffect
        viewModel.load(viewModel.lastAction, true)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so all fields are set before the fragment is
        // created or restored and before sharedViewModel is first accessed.
        inject(this)
        super.onAttach(context)
    }

    /**
     * Runs for every attached child, including a time-frame sheet the system restored after
     * recreation, so the sheet's callback always points at the current fragment instance.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        when (childFragment) {
            is TimeFrameBottomSheetDialogFragment -> childFragment.onTimeFrameSelectedReceiver = this
        }
    }

    /**
     * Sent before super.onPause, so shared update actions stop reaching viewModel as soon as
     * pausing begins.
     */
    override fun onPause() {
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onPause()
    }

    override fun onResume() {
        // Sent after super.onResume, so update actions that are pending, for example a search
        // result set in onActivityResult, are delivered once the fragment is resumed.
        super.onResume()
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Handles only a successful result with SearchRequestCode and non-null extras. Anything else
     * goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras = data?.extras

        if (resultCode == Activity.RESULT_OK && requestCode == SearchRequestCode && extras != null) {
            val searchResult = searchBridge.decodeSearchResult(extras)
            // The == true check sends a null isTextSearch down the criteria-change path, not the
            // text-search path.
            if (searchResult.isTextSearch == true) {
                // Posted to the shared view model rather than applied directly. This fragment
                // receives it through its own lifecycleHolder observer once resumed, and other
                // observers of the shared view model may receive it too.
                sharedViewModel.updateActions.value = ListUpdateAction.TextSearch(searchResult.isGlobalStore)
            } else {
                sharedViewModel.updateActions.value = ListUpdateAction.CriteriaChange(
                        searchResult.query,
                        searchResult.storeId,
                        searchResult.isTextSearch,
                        searchResult.isCandyDeal,
                        searchResult.isGlobalStore,
                        searchResult.isGsf,
                        searchResult.isPollType
                )
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A new time frame is applied together with the view model's current query, so only the time
     * frame changes.
     */
    override fun onTimeFrameSelected(timeFrame: TimeFrame) {
        viewModel.update(
                ListUpdateAction.TimeFrameChange(
                        timeFrame,
                        viewModel.query
                )
        )
    }

    companion object Factory {
        /**
         * Sets all three arguments that onActivityCreated requires on a fresh start. The Bundle is
         * sized for exactly those three entries.
         */
        fun newInstance(criteria: Criteria, screenName: String, shouldAddHistoryItem: Boolean): ThreadListFragment {
            val fragment = ThreadListFragment()

            val argument = Bundle(3)
            argument.putParcelable(QueryKey, criteria)
            argument.putString(ScreenNameKey, screenName)
            argument.putBoolean(ItemNeededKey, shouldAddHistoryItem)
            fragment.arguments = argument

            return fragment
        }

        private const val QueryKey = "arg:criteria"

        private const val ScreenNameKey = "arg:screen_name"

        private const val ItemNeededKey = "arg:history_item_needed"

        /**
         * Request code passed with the MSSU activity start.
         */
        private const val MssuRequestCode = 49749

        /**
         * Matched in onActivityResult to recognise search results.
         */
        private const val SearchRequestCode = 51049
    }
}
