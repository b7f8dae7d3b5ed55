/*
 * The fragment calls start, which reads the stored subscription twice (once to finish onboarding,
 * once to set the menu) and then starts the message collection only on the first call. refresh
 * replaces a single collection job and pushes a new paged list LiveData for each loaded result.
 * listObservable follows only the newest of these. Menu state lives in a StateFlow, and one-off
 * commands go through SharedFlows that the fragment observes as LiveData.
 */
package app.lorlaza

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.core.domain.dealbot.usecase.ChangeDealbotNotificationsSubscriptionStateUseCase
import app.core.domain.dealbot.usecase.GetDealbotMessagesUseCase
import app.core.domain.dealbot.usecase.GetDealbotNotificationsSubscriptionStateUseCase
import app.deal.mapper.DealStatusMapper
import app.deal.mapper.DealViewMapper
import app.deal.mapper.ThreadTitleMapper
import app.deal.mapper.ThreadViewMapper
import app.dispatch.DispatcherProvider
import app.domain.dealbot.model.ThreadTitleSource
import app.feed.model.RichText
import app.link.SchemeAddingMapper
import app.lorlaza.list.MessageDataSourceFactory
import app.model.SortOrder
import app.model.subscription.SubscriptionStatus
import app.model.dealbot.state.MessagesState
import app.onboarding.model.ListItem
import app.paging.Failure
import app.paging.Success
import app.ui.display.DisplayCommand
import app.ui.display.OpenUrlInBrowserCommand
import app.ui.viewmodel.IdlingViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The deal bot's inbox: its paged messages (newest first), the subscribe/unsubscribe menu item that
 * follows the stored subscription, and the popovers and links the fragment shows.
 */
class LorlazaViewModel(
    val dispatchers: DispatcherProvider,
    private val pagedListManager: MessageDataSourceFactory,
    private val getMessages: GetDealbotMessagesUseCase,
    private val changeSubscriptionState: ChangeDealbotNotificationsSubscriptionStateUseCase,
    private val getSubscriptionState: GetDealbotNotificationsSubscriptionStateUseCase,
    private val tracker: LorlazaTracker,
    private val subscriptionChangeMapper: DealViewMapper,
    private val errorMapper: ThreadViewMapper,
    private val messageMapper: ThreadTitleMapper,
    private val menuItemMapper: DealStatusMapper
) : IdlingViewModel() {

    /**
     * Stays hidden until loadSubscriptionState or a successful toggle sets it. As a StateFlow it
     * keeps only the latest value and skips equal ones.
     */
    val menuItem = MutableStateFlow<MenuItem>(MenuItem.HiddenMenuItem.instance)
    val menuActions: LiveData<MenuItem> = menuItem.asLiveData()

    /**
     * There is no replay, so a command emitted while nothing collects it is dropped. asLiveData
     * collects only while the LiveData is observed. The one-slot buffer lets a single emit proceed
     * without waiting for a slow collector.
     */
    val displayCommands = MutableSharedFlow<DisplayCommand>(extraBufferCapacity = 1)
    val displayCommand: LiveData<DisplayCommand> = displayCommands.asLiveData()

    private val openUrlCommands = MutableSharedFlow<OpenUrlInBrowserCommand>(extraBufferCapacity = 1)
    val openUrlAction: LiveData<OpenUrlInBrowserCommand> = openUrlCommands.asLiveData()

    /**
     * Each load pushes a new inner LiveData, and switchMap re-points listObservable to it, so
     * observers stop receiving lists from the previous one.
     */
    private val pagedLists = MutableLiveData<LiveData<PagedList<ListItem>>>()
    val listObservable: LiveData<PagedList<ListItem>> = pagedLists.switchMap { it }

    val onboardingRouter = OnboardingRouter()

    /**
     * Set by refresh. start treats any non-null job as already started, even if it has finished or
     * been cancelled.
     */
    private var messagesJob: Job? = null

    /**
     * Reads the stored subscription into the menu item and starts the messages once. Nothing is stored before the
     * first visit: that visit completes the bot's onboarding (subscribes, then fetches the messages).
     */
    suspend fun start(context: Context) {
        tracker.trackInbox(context)
        // The state is read again by loadSubscriptionState on the next line, so the menu shows
        // whatever state exists after onOnboardingCompleted.
        if (getSubscriptionState(Unit) == Success(SubscriptionStatus.ONBOARDING)) onOnboardingCompleted()
        loadSubscriptionState()
        // After the first call a job exists, so later calls to start skip this; only refresh or
        // reset restarts the collection.
        if (messagesJob == null) withContext(dispatchers.mainDispatcher) { refresh() }
    }

    private suspend fun loadSubscriptionState() {
        // On failure only an error command is emitted, and the menu item keeps its current value.
        when (val result = getSubscriptionState(Unit)) {
            is Success -> menuItem.value = menuItemMapper.convert(result.value)
            is Failure -> displayCommands.emit(errorMapper.map(result.value))
        }
    }

    /**
     * Subscribes when the menu offers subscribing, unsubscribes when it offers unsubscribing.
     * Answers whether the change went through.
     */
    suspend fun toggleNotificationsSubscription(): Boolean {
        // Any item other than unsubscribe means subscribe. For example, a menu still hidden after
        // a failed state read leads to a subscribe request.
        val subscribe = menuItem.value != MenuItem.UnsubscribeMenuItem.instance
        return when (val result = changeSubscriptionState(subscribe)) {
            is Success -> {
                // The menu follows the status the server returned, not the requested value.
                menuItem.value = menuItemMapper.convert(result.value.subscriptionStatus)
                displayCommands.emit(subscriptionChangeMapper.map(result.value))
                true
            }
            is Failure -> {
                // A failed change leaves the menu as it was, so the next toggle asks for the same
                // change again.
                displayCommands.emit(errorMapper.map(result.value))
                false
            }
        }
    }

    /** Collects the messages anew, dropping the previous collection. */
    fun refresh() {
        // Cancelling first stops the old collection from pushing lists after the new one starts.
        messagesJob?.cancel()
        messagesJob = launchIdling {
            // States other than Loaded are ignored. Each Success wraps the mapped messages in a
            // new paged LiveData that uses pagedListManager's config.
            getMessages(SortOrder.DESCENDING).collect { state ->
                if (state is MessagesState.Loaded) {
                    when (val messages = state.messages) {
                        is Success -> pagedLists.value = LivePagedListBuilder(
                            messages.value.map { raw ->
                                messageMapper.convert(ThreadTitleSource(raw.id, raw.displayDateMillis, toRichText(raw.content))) as ListItem
                            },
                            pagedListManager.pagedListConfig
                        ).build()
                        is Failure -> displayCommands.emit(errorMapper.map(messages.value))
                    }
                }
            }
        }
    }

    /**
     * Every match of Android's WEB_URL pattern in the text is passed through SchemeAddingMapper.
     * Text with no match yields an empty link list.
     */
    private fun toRichText(text: String) =
        RichText(text, Patterns.WEB_URL.toRegex().findAll(text).map(SchemeAddingMapper()).toList())

    fun onMessageUrlClick(url: String, messageId: String) {
        launchIdling {
            // The tap is tracked before the browser command is emitted.
            tracker.trackScreen(url, messageId)
            openUrlCommands.emit(OpenUrlInBrowserCommand(url))
        }
    }

    /**
     * Same as refresh: the current collection is cancelled and a new one starts.
     */
    fun reset() = refresh()

    /** Leaves the bot's onboarding: reports the bot's start once the subscription is stored. */
    inner class OnboardingRouter {
        // Only reports the start to the tracker; it does not change the subscription or the menu.
        fun route() = tracker.onStart()
    }
}
