/*
 * Turns thread-list state events into ThreadListContent for the screen, and every reduction runs
 * on the main dispatcher. reduce picks a path by event type: a list refresh goes through
 * reduceList, which maps each ListItemSource in a Success result to its display model and appends
 * a refresh footer, while footer, removal and invalid-data events edit or replace the current
 * content directly. Empty and failed loads become empty-state or error content, and
 * buildEmptyState picks the image, texts and optional button from the criteria. Side effects leave
 * only through the constructor callbacks: commands, sign-in prompts, domain errors, list reloads
 * and cancelling the collection job. A null result means there is nothing new to render.
 */
package app.threadlist

import ads.AdsDisplayModel
import app.apprating.AppRatingCardDisplayModel
import app.common.asStringResource
import app.deeplink.ThreadType
import app.exploration.AdsItem
import app.exploration.AppRatingCard
import app.exploration.ListBannerPosition
import app.feed.model.FeedSort
import app.onboarding.model.FooterState
import app.paging.getTimeWithDefaultUnit
import app.dispatch.DispatcherProvider
import app.exploration.ListItemSource
import app.model.Failure
import app.ixdetix.AppHelpers
import app.onboarding.model.EmptyViewState
import app.paging.Either
import app.paging.LoadState
import app.paging.Success
import app.paging.TimeSource
import app.presentation.adapter.IdProvider
import app.thread.display.ThreadHeaderDisplayModel
import app.thread.display.ThreadListItem
import app.thread.display.toDisplayModel
import app.thread.timeframe.TimeFrameSelectorDisplayModel
import app.ui.display.ColorAttribute
import app.ui.display.ColorInteger
import app.ui.display.DateDisplayFormat
import app.ui.display.DateDisplayModel
import app.ui.display.ImageResource
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl
import app.ui.display.ItemModel
import app.ui.display.NavigationTab
import app.ui.display.ListItemBase
import app.ui.display.SpannedString
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.display.toDestination
import app.presentation.pricecomparison.BoldSpanCreator
import app.presentation.pricecomparison.PriceComparisonProductDisplayModel
import app.presentation.pricecomparison.ComparisonLine
import app.comparison.TitleVariant
import app.comparison.PriceComparisonProduct
import app.thread.list.sponsored.SponsoredItemModel
import app.dealcard.FeedPlaceholder
import app.logging.LogDispatcher
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.pelnono.presentation.model.Criteria
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable state of its own. Every effect goes through the injected callbacks, and ids and
 * times come from uniqueIdProvider and timeProvider. Lambdas placed in empty-state buttons and
 * error retries capture these callbacks and run only when the user clicks, not during reduction.
 * Every call shown here passes true to onGetTimeFrameSelectorDisplayModel. It may return null, and
 * then the content has no header.
 */
class ThreadListReducerImpl(
    private val dispatcherProvider: DispatcherProvider,
    private val uniqueIdProvider: IdProvider,
    private val timeProvider: TimeSource,
    private val onCommand: (ThreadListCommand) -> Unit,
    private val onGetTimeFrameSelectorDisplayModel: (Boolean) -> TimeFrameSelectorDisplayModel?,
    val onShowThreadList: (Boolean) -> Unit,
    private val onShowMssu: (ThreadListViewModel.Action) -> Unit,
    private val onDomainError: suspend (Failure, ThreadListViewModel.Action) -> Unit,
    private val onCancelCollectionJob: () -> Unit
) : ThreadListReducer {

    /**
     * Switches to the main dispatcher before reducing, so every callback fired below, including
     * those inside reduceList, runs there. The result replaces the screen content, and null tells
     * the caller there is nothing to render for this event.
     */
    override suspend fun reduce(criteria: Criteria, state: ThreadListContent, event: ThreadListState): ThreadListContent? = withContext(dispatcherProvider.mainDispatcher) {
        // The when is used as an expression, so the last value of each branch is the content that
        // reduce returns.
        when (event) {
            is ThreadListState.ListRefreshed -> {
                // A refresh builds new content from the event's loadable. The current state is
                // consulted there only to decide how a failure is shown.
                reduceList(criteria, state, event)
            }
            is ThreadListState.FooterReached -> {
                // Works on a copy, so the current content is not changed while the footer is
                // swapped.
                val oldListContent = state.getItems().toMutableList()
                // last() needs at least one item and throws on an empty list. Example: [thread1,
                // thread2, RefreshFooterState] loses its old footer and becomes [thread1, thread2,
                // newFooter]. A list ending in a thread keeps all its items and gains the footer,
                // so the list never ends in two footers.
                if (oldListContent.last() is FooterState) {
                    oldListContent.removeAt(oldListContent.lastIndex)
                }
                oldListContent.add(event.footerDisplayModel)

                // The header is null here, unlike after a refresh, which asks for the time-frame
                // selector.
                ThreadListContent.ThreadListContentList(threadList = oldListContent, header = null)
            }
            is ThreadListState.ItemRemoved -> {
                // event.position must be a valid index, from 0 to size minus one; any other value
                // makes removeAt throw. Later items shift down by one: removing position 1 from
                // [a, b, c] leaves [a, c].
                val oldListContent = state.getItems().toMutableList().apply { removeAt(event.position) }

                ThreadListContent.ThreadListContentList(threadList = oldListContent, header = null)
            }
            is ThreadListState.InvalidData -> {
                // The subtitle is the event's own message, and the retry handler is a FlagEnabler
                // built from this reducer. Through also, the collection job is cancelled only
                // after the error content has been built.
                ThreadListContent.ErrorContent(
                    subtitle = event.errorMessage,
                    onClicked = FlagEnabler(this@ThreadListReducerImpl),
                    header = onGetTimeFrameSelectorDisplayModel(true)
                )
                    .also { onCancelCollectionJob() }
            }
        }
    }

    /**
     * Chooses the empty screen by criteria.whereabouts and, for HOME and MERCHANT, then by
     * criteria.tab; values that match nothing fall through to generic screens. loggedIn matters
     * only for saved threads and the keyword alerts feed. reduceList passes true for an empty
     * loaded list and false after a rate-limit failure. Buttons hold lambdas that fire their
     * callback on click, not while the state is built. Example: HOME with DEALS gives the deals
     * image and a post-deal button that sends OpenPostDeal.
     */
    fun buildEmptyState(criteria: Criteria, loggedIn: Boolean): EmptyViewState.CustomEmptyState {
        // whereabouts is checked first and tab only inside HOME and MERCHANT, so SEARCH, for
        // example, shows the same screen for every tab.
        return when (criteria.whereabouts) {
            NavigationTab.USER_SAVED_THREADS -> {
                EmptyViewState.CustomEmptyState(
                    image = ImageResource(R.drawable.emptyview_saved_threads),
                    title = StringResource(R.string.empty_title_no_bookmarks),
                    subtitle = StringResource(R.string.empty_description_no_bookmarks),
                    button = if (!loggedIn) {
                        // Only signed-out users get the sign-in button, and a click hands the
                        // ADD_TO_BOOKMARKS action to onShowMssu.
                        ItemModel.RegularItem(StringResource(R.string.authenticate_button), {
                            onShowMssu(ThreadListViewModel.Action.ADD_TO_BOOKMARKS)
                        })
                    } else {
                        // Signed-in users see the bookmarks message with no button.
                        null
                    }
                )
            }
            // On the home feed only the deals and discussions tabs offer a posting button.
            NavigationTab.HOME -> {
                when (criteria.tab) {
                    // The button sends OpenPostDeal through onCommand when clicked.
                    FeedSort.DEALS -> {
                        EmptyViewState.CustomEmptyState(
                            image = ImageResource(R.drawable.emptyview_deals),
                            title = StringResource(R.string.empty_title_no_content_hmm),
                            subtitle = StringResource(R.string.empty_description_authenticated_user_no_deals),
                            button = ItemModel.RegularItem(StringResource(R.string.empty_button_post_deal), {
                                onCommand(ThreadListCommand.OpenPostDeal)
                            })
                        )
                    }
                    // Same layout as deals, with the discussion image and text and the
                    // OpenPostDiscussion command.
                    FeedSort.DISCUSSIONS -> {
                        EmptyViewState.CustomEmptyState(
                            image = ImageResource(R.drawable.emptyview_discussions),
                            title = StringResource(R.string.empty_title_no_content_hmm),
                            subtitle = StringResource(R.string.empty_description_authenticated_user_no_discussions),
                            button = ItemModel.RegularItem(StringResource(R.string.empty_button_post_discussion), {
                                onCommand(ThreadListCommand.OpenPostDiscussion)
                            })
                        )
                    }
                    else -> {
                        // Any other home tab gets the generic image and no-content text, with no
                        // button.
                        EmptyViewState.CustomEmptyState(
                            image = ImageResource(R.drawable.emptyview_generic),
                            title = StringResource(R.string.empty_title_no_content_hmm),
                            subtitle = StringResource(R.string.empty_description_no_content),
                            button = null
                        )
                    }
                }
            }
            // Merchant pages never offer a button. Only the image and description change with the
            // tab, and the title uses the whoops wording instead of the hmm wording used on home.
            NavigationTab.MERCHANT -> {
                when (criteria.tab) {
                    FeedSort.DEALS -> {
                        EmptyViewState.CustomEmptyState(
                            image = ImageResource(R.drawable.emptyview_merchant_deals),
                            title = StringResource(R.string.empty_title_no_content_whoops),
                            subtitle = StringResource(R.string.empty_description_merchant_no_deals),
                            button = null
                        )
                    }
                    // Vouchers differ from merchant deals only in image and description.
                    FeedSort.VOUCHERS -> {
                        EmptyViewState.CustomEmptyState(
                            image = ImageResource(R.drawable.emptyview_merchant_vouchers),
                            title = StringResource(R.string.empty_title_no_content_whoops),
                            subtitle = StringResource(R.string.empty_description_merchant_no_vouchers),
                            button = null
                        )
                    }
                    else -> {
                        // Other merchant tabs reuse the generic image and no-content description
                        // and keep the whoops title.
                        EmptyViewState.CustomEmptyState(
                            image = ImageResource(R.drawable.emptyview_generic),
                            title = StringResource(R.string.empty_title_no_content_whoops),
                            subtitle = StringResource(R.string.empty_description_no_content),
                            button = null
                        )
                    }
                }
            }
            // Title and subtitle switch to the logged-out wording when loggedIn is false.
            NavigationTab.KEYWORD_ALERTS_FEED -> {
                EmptyViewState.CustomEmptyState(
                    image = ImageResource(R.drawable.emptyview_alerts),
                    title = StringResource(
                        if (loggedIn) {
                            R.string.empty_title_feed_deal_threads
                        } else {
                            R.string.empty_title_feed_deal_threads_logged_out
                        }
                    ),
                    subtitle = StringResource(
                        if (loggedIn) {
                            R.string.empty_description_feed_deal_threads
                        } else {
                            R.string.empty_description_feed_deal_threads_logged_out
                        }
                    ),
                    button = ItemModel.RegularItem(StringResource(R.string.empty_button_setup_alert), {
                        // The alert-setup command is sent on click whether or not the user is
                        // signed in.
                        onCommand(ThreadListCommand.OpenAlertSetup)
                    })
                )
            }
            // Search gets a fixed message with no button, whatever the tab or login state.
            NavigationTab.SEARCH -> {
                EmptyViewState.CustomEmptyState(
                    image = ImageResource(R.drawable.emptyview_search),
                    title = StringResource(R.string.empty_title_search),
                    subtitle = StringResource(R.string.empty_description_search),
                    button = null
                )
            }
            else -> {
                // Any whereabouts value not handled above lands here: generic texts plus a refresh
                // button.
                EmptyViewState.CustomEmptyState(
                    image = ImageResource(R.drawable.emptyview_generic),
                    title = StringResource(R.string.empty_title_no_content_hmm),
                    subtitle = StringResource(R.string.empty_description_no_content),
                    button = ItemModel.RegularItem(StringResource(R.string.empty_button_refresh), {
                        // A click asks for the thread list again, passing true.
                        onShowThreadList(true)
                    })
                )
            }
        }
    }

    /**
     * Maps a ListRefreshed event to new content. A Success with items gives the mapped list plus a
     * refresh footer and the time-frame header. An empty Success gives the empty state once
     * loading has finished, and null before that. A paging Failure is routed by the current
     * content and the kind of failure. Any other data gives null. StopRefreshing and
     * ListRefreshing commands are sent before the result is built.
     */
    private suspend fun reduceList(
        criteria: Criteria,
        state: ThreadListContent,
        event: ThreadListState.ListRefreshed
    ): ThreadListContent? {
        // ListLoaded is sent whenever the loadable is LOADED, before its data is looked at. It
        // also fires for an empty result or a Failure. Commands go to the view model's LiveData,
        // so they are sent on the main dispatcher.
        if (event.threadListLoadable.state == LoadState.LOADED) {
            // Because this comes first, the refresh indicator stops even when a LOADED result
            // later maps to null.
            withContext(dispatcherProvider.mainDispatcher) {
                onCommand(ThreadListCommand.StopRefreshing)
            }
        }

        // Binding the data once lets the Success and Failure branches use its value through smart
        // casts. The loadable's state is read separately from its data.
        val result = when (val data = event.threadListLoadable.data) {
            is Success -> {
                // ListRefreshing is sent only while loading with items already present, that is,
                // when older data is on screen during a reload. A loading result with no items
                // sends nothing.
                if (event.threadListLoadable.state == LoadState.LOADING &&
                    data.value.isNotEmpty()
                ) {
                    withContext(dispatcherProvider.mainDispatcher) {
                        onCommand(ThreadListCommand.ListRefreshing)
                    }
                }

                // Each source item maps to exactly one display model, and the footer added after
                // the map makes the list one entry longer. Example: three threads and one ad
                // become five entries, the last being RefreshFooterState.
                if (data.value.isNotEmpty()) {
                    // map keeps the source order, so ads, banners, sponsored slots and rating
                    // cards stay where the paging data placed them among the threads.
                    data.value
                        .map { item ->
                            when (item) {
                                is ListItemSource.Thread -> {
                                    // Regular threads are built by toDisplayModel, which gets the
                                    // id provider and time source.
                                    item.thread.toDisplayModel(uniqueIdProvider, timeProvider)
                                }
                                is ListItemSource.Ads -> {
                                    // The ad's id comes from the provider, keyed by the ad id
                                    // together with the AdsItem class. The personalised-ads flag
                                    // is passed through unchanged.
                                    AdsDisplayModel(
                                        id = uniqueIdProvider.getIdForClass(
                                            identifiable = item.ads.id,
                                            clazz = AdsItem::class.java
                                        ),
                                        arePersonalisedAdsEnabled = item.ads.personalisedAdsEnabled
                                    )
                                }
                                is ListItemSource.Banner -> {
                                    // Each banner kind builds its own model. Every kind gives the
                                    // provider the banner id with its own position class, and puts
                                    // the raw banner id into the data holder as its hash.
                                    when (val listBanner = item.listBannerPosition) {
                                        is ListBannerPosition.IconAndTitle -> {
                                            // Both background images are tinted with the banner's
                                            // background colour, which is also the placeholder
                                            // colour while they load. The icon is grayscaled and
                                            // falls back to the event placeholder.
                                            ListBannerDisplayModel.IconAndTitle(
                                                id = uniqueIdProvider.getIdForClass(
                                                    identifiable = listBanner.id,
                                                    clazz = ListBannerPosition.IconAndTitle::class.java
                                                ),
                                                dataHolder = ListBannerDisplayModel.DataHolder(
                                                    hash = listBanner.id,
                                                    analyticsIdentifier = listBanner.analyticsIdentifier,
                                                    destination = listBanner.destination.toDestination(),
                                                    bannerShownTrackingPixelUrl = null,
                                                    informationModal = null
                                                ),
                                                backgroundImageSmartphoneUrl = ImageUrl(
                                                    url = listBanner.backgroundImageSmartphoneUrl,
                                                    transformation = ImageTransformation.ColorFilter(listBanner.backgroundColor),
                                                    placeholderColor = ColorInteger(listBanner.backgroundColor)
                                                ),
                                                backgroundImageTabletUrl = ImageUrl(
                                                    url = listBanner.backgroundImageTabletUrl,
                                                    transformation = ImageTransformation.ColorFilter(listBanner.backgroundColor),
                                                    placeholderColor = ColorInteger(listBanner.backgroundColor)
                                                ),
                                                iconUrl = ImageUrl(
                                                    url = listBanner.iconUrl,
                                                    transformation = ImageTransformation.Grayscale,
                                                    placeholder = R.drawable.placeholder_event_40dp
                                                ),
                                                title = StringLiteral(listBanner.countdownTitle),
                                                countdownDate = if (listBanner.countdownDate != null && listBanner.countdownDate > timeProvider.getTimeWithDefaultUnit()) {
                                                    // The countdown is kept only when its date is
                                                    // strictly later than timeProvider's current time.
                                                    // With a current time of 1500, a date of 2000 is
                                                    // kept, while 1500, anything earlier, or a null date
                                                    // gives no countdown.
                                                    DateDisplayModel(
                                                        millisSinceEpoch = listBanner.countdownDate,
                                                        format = DateDisplayFormat.Hidden
                                                    )
                                                } else {
                                                    null
                                                }
                                            )
                                        }
                                        is ListBannerPosition.Regular -> {
                                            // Regular banners pass their four image URLs through
                                            // without any transformation and forward canBeHidden.
                                            // They carry an analytics identifier and a
                                            // destination, but no tracking pixel or information
                                            // modal.
                                            ListBannerDisplayModel.Regular(
                                                id = uniqueIdProvider.getIdForClass(
                                                    identifiable = listBanner.id,
                                                    clazz = ListBannerPosition.Regular::class.java
                                                ),
                                                dataHolder = ListBannerDisplayModel.DataHolder(
                                                    hash = listBanner.id,
                                                    analyticsIdentifier = listBanner.analyticsIdentifier,
                                                    destination = listBanner.destination.toDestination(),
                                                    bannerShownTrackingPixelUrl = null,
                                                    informationModal = null
                                                ),
                                                canBeHidden = listBanner.canBeHidden,
                                                backgroundImageSmartphoneUrl = ImageUrl(url = listBanner.backgroundImageSmartphoneUrl),
                                                backgroundImageTabletUrl = ImageUrl(url = listBanner.backgroundImageTabletUrl),
                                                foregroundImageSmartphoneUrl = ImageUrl(url = listBanner.foregroundImageSmartphoneUrl),
                                                foregroundImageTabletUrl = ImageUrl(url = listBanner.foregroundImageTabletUrl)
                                            )
                                        }
                                        is ListBannerPosition.PriceComparison -> {
                                            // Price comparison banners do the reverse. Analytics
                                            // identifier and destination are null, while the data
                                            // holder carries the shown-tracking pixel and an
                                            // information modal built from the banner's
                                            // information title, logo and content.
                                            ListBannerDisplayModel.PriceComparison(
                                                id = uniqueIdProvider.getIdForClass(
                                                    identifiable = listBanner.id,
                                                    clazz = ListBannerPosition.PriceComparison::class.java
                                                ),
                                                dataHolder = ListBannerDisplayModel.DataHolder(
                                                    hash = listBanner.id,
                                                    analyticsIdentifier = null,
                                                    destination = null,
                                                    bannerShownTrackingPixelUrl = listBanner.bannerShownTrackingPixelUrl,
                                                    informationModal = ListBannerDisplayModel.PriceComparison.InformationModalModel(
                                                        title = listBanner.informationTitle,
                                                        partnerLogoUri = listBanner.informationLogoUri,
                                                        content = listBanner.informationContent
                                                    )
                                                ),
                                                title = listBanner.titleVariant.let { titleVariant ->
                                                    // The bold part of the title spans boldLength characters from boldStart
                                                    val text = if (titleVariant.line1BoldStart != null && titleVariant.line1BoldLength != null) {
                                                        // Example: line1BoldStart 4 and line1BoldLength 3
                                                        // give BoldSpanCreator the range 4..7 over line1.
                                                        SpannedString(
                                                            titleVariant.line1,
                                                            IntRange(titleVariant.line1BoldStart!!, titleVariant.line1BoldStart!! + titleVariant.line1BoldLength!!) to BoldSpanCreator
                                                        )
                                                    } else {
                                                        // If either bold value is missing, the first line is
                                                        // plain text with no bold part.
                                                        StringLiteral(titleVariant.line1)
                                                    }
                                                    // The title variant picks the layout. OneLine uses
                                                    // only the first line. TwoLinesImage adds a plain
                                                    // second line and an image, with the same first-line
                                                    // text.
                                                    when (titleVariant) {
                                                        is TitleVariant.OneLine -> ComparisonLine.OneLine(
                                                            line1 = text
                                                        )
                                                        is TitleVariant.TwoLinesImage -> ComparisonLine.TwoLinesImage(
                                                            line1 = text,
                                                            line2 = StringLiteral(titleVariant.line2),
                                                            image = ImageUrl(url = titleVariant.imageUri)
                                                        )
                                                    }
                                                },
                                                products = listBanner.products.map {
                                                    // Each product gets its own id from the provider
                                                    // under the PriceComparisonProduct class, and text3
                                                    // stays null when the product has none. Phone and
                                                    // tablet images share the same corner-radius
                                                    // transformation and deal placeholder. Clicks carry
                                                    // the product's destination and its click-tracking
                                                    // pixel.
                                                    PriceComparisonProductDisplayModel(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = it.id,
                                                            clazz = PriceComparisonProduct::class.java
                                                        ),
                                                        text1 = StringLiteral(it.text1),
                                                        text2 = StringLiteral(it.text2),
                                                        text3 = it.text3?.let { text3 ->
                                                            StringLiteral(text3)
                                                        },
                                                        smartphoneImageUri = ImageUrl(
                                                            url = it.smartphoneImageUri,
                                                            transformation = ImageTransformation.PriceComparisonProductInList(R.dimen.price_comparison_product_image_corner_radius),
                                                            placeholder = R.drawable.placeholder_deal_136dp
                                                        ),
                                                        tabletImageUri = ImageUrl(
                                                            url = it.tabletImageUri,
                                                            transformation = ImageTransformation.PriceComparisonProductInList(R.dimen.price_comparison_product_image_corner_radius),
                                                            placeholder = R.drawable.placeholder_deal_136dp
                                                        ),
                                                        dataHolder = PriceComparisonProductDisplayModel.DataHolder(
                                                            destination = it.destination.toDestination(),
                                                            productClickedTrackingPixelUrl = it.productClickedTrackingPixelUrl
                                                        )
                                                    )
                                                }
                                            )
                                        }
                                    }
                                }

                                is ListItemSource.Sponsored -> {
                                    // Whether the sponsored item has content decides between a
                                    // bare placeholder and one that wraps a rendered thread.
                                    val content = item.sponsoredItem.content
                                    if (content == null) {
                                        // Without content, the placeholder shows only the sponsor
                                        // title in the secondary text colour, with an info icon
                                        // button. threadId must be non-null here, or the !!
                                        // throws. The ad unit id and native ad format id travel in
                                        // the data holder.
                                        FeedPlaceholder.Placeholder(
                                            id = uniqueIdProvider.getIdForClass(
                                                identifiable = item.sponsoredItem.id,
                                                clazz = SponsoredItemModel::class.java
                                            ),
                                            header = ThreadHeaderDisplayModel(
                                                label = ThreadHeaderDisplayModel.TextModel(
                                                    value = StringLiteral(item.sponsoredItem.title),
                                                    color = ColorAttribute(android.R.attr.textColorSecondary),
                                                    icon = null
                                                ),
                                                iconButton = ListItemBase.List(
                                                    resId = R.drawable.ic_info_24dp,
                                                    tint = ColorAttribute(R.attr.colorLowEmphasis)
                                                )
                                            ),
                                            dataHolder = FeedPlaceholder.Placeholder.DataHolder(
                                                sponsoredItemId = item.sponsoredItem.id,
                                                informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                threadId = item.sponsoredItem.threadId!!,
                                                adUnitId = item.sponsoredItem.adUnitId,
                                                nativeAdFormatId = item.sponsoredItem.nativeAdFormatId
                                            )
                                        )
                                    } else {
                                        // The thread type picks the placeholder family and the
                                        // display-model subtype expected from toDisplayModel, and
                                        // isExpired picks Active or Expired. Each cast assumes
                                        // toDisplayModel returns exactly that subtype for the
                                        // content; any other subtype throws ClassCastException.
                                        // Every variant takes its list id from the sponsored item
                                        // id, not the thread id, while the data holder keeps both.
                                        when (content.thread.type) {
                                            // Deals and vouchers become detailed items inside
                                            // thread placeholders.
                                            ThreadType.VOUCHER, ThreadType.DEAL -> {
                                                // Example: an expired deal gives
                                                // ThreadPlaceholder.Expired wrapping an
                                                // ExpiredDetailedItem, and an active one gives
                                                // ThreadPlaceholder.Active wrapping an
                                                // ActiveDetailedItem.
                                                if (content.thread.isExpired) {
                                                    FeedPlaceholder.ThreadPlaceholder.Expired(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = item.sponsoredItem.id,
                                                            clazz = SponsoredItemModel::class.java
                                                        ),
                                                        thread = content.toDisplayModel(
                                                            uniqueIdProvider = uniqueIdProvider,
                                                            timeProvider = timeProvider
                                                        ) as ThreadListItem.DetailedItem.ExpiredDetailedItem,
                                                        dataHolder = FeedPlaceholder.ThreadPlaceholder.DataHolder(
                                                            sponsoredItemId = item.sponsoredItem.id,
                                                            informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                            threadId = content.thread.id
                                                        )
                                                    )
                                                } else {
                                                    FeedPlaceholder.ThreadPlaceholder.Active(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = item.sponsoredItem.id,
                                                            clazz = SponsoredItemModel::class.java
                                                        ),
                                                        thread = content.toDisplayModel(
                                                            uniqueIdProvider = uniqueIdProvider,
                                                            timeProvider = timeProvider
                                                        ) as ThreadListItem.DetailedItem.ActiveDetailedItem,
                                                        dataHolder = FeedPlaceholder.ThreadPlaceholder.DataHolder(
                                                            sponsoredItemId = item.sponsoredItem.id,
                                                            informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                            threadId = content.thread.id
                                                        )
                                                    )
                                                }
                                            }
                                            // Discussions and unknown types become minimal items
                                            // inside comment placeholders.
                                            ThreadType.DISCUSSION, ThreadType.UNKNOWN -> {
                                                if (content.thread.isExpired) {
                                                    FeedPlaceholder.CommentPlaceholder.Expired(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = item.sponsoredItem.id,
                                                            clazz = SponsoredItemModel::class.java
                                                        ),
                                                        thread = content.toDisplayModel(
                                                            uniqueIdProvider = uniqueIdProvider,
                                                            timeProvider = timeProvider
                                                        ) as ThreadListItem.MinimalItem.ExpiredMinimalItem,
                                                        dataHolder = FeedPlaceholder.CommentPlaceholder.DataHolder(
                                                            sponsoredItemId = item.sponsoredItem.id,
                                                            informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                            threadId = content.thread.id
                                                        )
                                                    )
                                                } else {
                                                    FeedPlaceholder.CommentPlaceholder.Active(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = item.sponsoredItem.id,
                                                            clazz = SponsoredItemModel::class.java
                                                        ),
                                                        thread = content.toDisplayModel(
                                                            uniqueIdProvider = uniqueIdProvider,
                                                            timeProvider = timeProvider
                                                        ) as ThreadListItem.MinimalItem.ActiveMinimalItem,
                                                        dataHolder = FeedPlaceholder.CommentPlaceholder.DataHolder(
                                                            sponsoredItemId = item.sponsoredItem.id,
                                                            informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                            threadId = content.thread.id
                                                        )
                                                    )
                                                }
                                            }

                                            // Feedback threads become summary items inside reply
                                            // placeholders.
                                            ThreadType.FEEDBACK -> {
                                                if (content.thread.isExpired) {
                                                    FeedPlaceholder.ReplyPlaceholder.Expired(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = item.sponsoredItem.id,
                                                            clazz = SponsoredItemModel::class.java
                                                        ),
                                                        thread = content.toDisplayModel(
                                                            uniqueIdProvider = uniqueIdProvider,
                                                            timeProvider = timeProvider
                                                        ) as ThreadListItem.SummaryItem.ExpiredSummaryItem,
                                                        dataHolder = FeedPlaceholder.ReplyPlaceholder.DataHolder(
                                                            sponsoredItemId = item.sponsoredItem.id,
                                                            informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                            threadId = content.thread.id
                                                        )
                                                    )
                                                } else {
                                                    FeedPlaceholder.ReplyPlaceholder.Active(
                                                        id = uniqueIdProvider.getIdForClass(
                                                            identifiable = item.sponsoredItem.id,
                                                            clazz = SponsoredItemModel::class.java
                                                        ),
                                                        thread = content.toDisplayModel(
                                                            uniqueIdProvider = uniqueIdProvider,
                                                            timeProvider = timeProvider
                                                        ) as ThreadListItem.SummaryItem.ActiveSummaryItem,
                                                        dataHolder = FeedPlaceholder.ReplyPlaceholder.DataHolder(
                                                            sponsoredItemId = item.sponsoredItem.id,
                                                            informationButtonDestination = item.sponsoredItem.destination.toDestination(),
                                                            threadId = content.thread.id
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                is ListItemSource.AppRating -> {
                                    // APP_RATING is the only type handled here, and it yields the
                                    // rating card model.
                                    when (item.card.type) {
                                        AppRatingCard.Type.APP_RATING -> {
                                            // The identifiable is the fixed resource id
                                            // item_app_rating_card, so every app-rating card asks
                                            // the provider with the same input.
                                            AppRatingCardDisplayModel(
                                                id = uniqueIdProvider.getIdForClass(
                                                    identifiable = R.id.item_app_rating_card,
                                                    clazz = AppRatingCard::class.java
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        .plus(FooterState.RefreshFooterState)
                        .let { items ->
                            ThreadListContent.ThreadListContentList(
                                threadList = items,
                                header = onGetTimeFrameSelectorDisplayModel(true)
                            )
                        }
                } else {
                    // An empty Success that is still loading returns null, so nothing new is
                    // rendered. Once it is LOADED, buildEmptyState is called with loggedIn fixed
                    // to true, so the signed-in texts and buttons are shown.
                    if (event.threadListLoadable.state == LoadState.LOADED) {
                        ThreadListContent.ThreadListWithDisplayModel(
                            header = onGetTimeFrameSelectorDisplayModel(true),
                            displayModelOrOnClick = Either.Left(buildEmptyState(criteria, loggedIn = true))
                        )
                    } else {
                        // Don't render anything
                        null
                    }
                }
            }
            is app.paging.Failure -> {
                // How a failure is shown depends on the current content: a list already on screen
                // is treated differently from any other content.
                val failure = data.value
                when (state) {
                    is ThreadListContent.ThreadListContentList -> {
                        when {
                            // With a list on screen, only resource errors replace it with error
                            // content. Every other failure, auth errors included, goes to
                            // onDomainError and returns null, so nothing new is rendered.
                            failure.isResourceError() -> {
                                ThreadListContent.ErrorContent(
                                    subtitle = failure.asStringResource(),
                                    onClicked = { onShowThreadList(true) },
                                    header = onGetTimeFrameSelectorDisplayModel(true)
                                )
                                    .also { onCancelCollectionJob() }
                            }
                            else -> {
                                // onDomainError suspends, and it finishes before null is returned.
                                onDomainError(failure, ThreadListViewModel.Action.GET_THREADS)
                                null
                            }
                        }
                    }
                    else -> {
                        // Without a list the checks run in order and the first match wins. Auth
                        // errors go to onDomainError; resource errors, rate limits and all other
                        // failures each produce their own content.
                        when {
                            // Auth errors return null after onDomainError has handled them with
                            // the GET_THREADS action.
                            failure.isAuthError() -> {
                                onDomainError(failure, ThreadListViewModel.Action.GET_THREADS)
                                null
                            }
                            // Resource errors retry through onShowThreadList(true) and cancel the
                            // collection job once the content is built, as in the list case above.
                            failure.isResourceError() -> {
                                ThreadListContent.ErrorContent(
                                    subtitle = failure.asStringResource(),
                                    onClicked = { onShowThreadList(true) },
                                    header = onGetTimeFrameSelectorDisplayModel(true)
                                )
                                    .also { onCancelCollectionJob() }
                            }
                            // A rate limit shows a sign-in prompt, not an error screen.
                            failure is Failure.RateLimitFailure -> {
                                val emptyState = when (criteria.whereabouts) {
                                    // Saved threads and the keyword alerts feed reuse
                                    // buildEmptyState with loggedIn false, so saved threads get
                                    // the authenticate button and the alerts feed gets its
                                    // logged-out texts. All other tabs get the rocket screen,
                                    // whose button calls onShowMssu with GET_THREADS.
                                    NavigationTab.KEYWORD_ALERTS_FEED, NavigationTab.USER_SAVED_THREADS -> buildEmptyState(criteria = criteria, loggedIn = false)
                                    else -> EmptyViewState.CustomEmptyState(
                                        image = ImageResource(R.drawable.emptyview_rocket),
                                        title = StringResource(R.string.empty_title_not_logged_in),
                                        subtitle = StringResource(R.string.empty_description_not_logged_in),
                                        button = ItemModel.RegularItem(StringResource(R.string.authenticate_button), {
                                            onShowMssu(ThreadListViewModel.Action.GET_THREADS)
                                        })
                                    )
                                }

                                // The empty state goes in as Either.Left, with the time-frame
                                // header as in the other results.
                                ThreadListContent.ThreadListWithDisplayModel(
                                    header = onGetTimeFrameSelectorDisplayModel(true),
                                    displayModelOrOnClick = Either.Left(emptyState)
                                )
                            }
                            else -> {
                                // Any other failure shows error content. Its title is the
                                // network-error text for UnknownFailure and the generic error text
                                // otherwise. Only this branch logs the failure, and it does not
                                // cancel the collection job.
                                ThreadListContent.ErrorContent(
                                    title = if (failure is Failure.UnknownFailure) {
                                        StringResource(R.string.empty_title_network_error)
                                    } else {
                                        StringResource(R.string.empty_title_error)
                                    },
                                    subtitle = failure.asStringResource(),
                                    onClicked = { onShowThreadList(true) },
                                    header = onGetTimeFrameSelectorDisplayModel(true)
                                )
                                    .also {
                                        // Logging runs after the content is built and writes the
                                        // failure's string form into the message.
                                        AppHelpers.logError(LogDispatcher.instance, "ThreadListReducer", "dispatchViewState(): error = $failure")
                                    }
                            }
                        }
                    }
                }
            }
            else -> null
        }

        // Null from any branch means there is no new content for this refresh.
        return result
    }
}
