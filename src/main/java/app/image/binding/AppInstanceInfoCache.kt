package app.image.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatcherProvider
import app.domain.user.UserActivityCountersUseCase
import app.domain.user.UserSettingsUseCase
import app.feed.model.CurrentUser
import app.feed.model.UserActivityCounters
import app.launchOn
import app.paging.Failure
import app.paging.Success
import app.paging.valueOrNull
import app.thread.list.DiscussionListFilter
import app.thread.list.GetThreadListUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Caches the user profile, the user activity counters and the last discussion list group filter.
 *
 * The sources can be subscribed to individually in order to get updates.
 */
class AppInstanceInfoCache internal constructor(
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val getUserProfile: UserSettingsUseCase,
    private val getUserActivityCounters: UserActivityCountersUseCase,
    private val getDiscussionListLastGroupFilter: GetThreadListUseCase
) {

    private val userProfileState = MutableLiveData<CurrentUser>()

    /**
     * Tracks the current user profile, or the anonymous user when it could not be loaded.
     */
    @JvmField
    val userProfileData: LiveData<CurrentUser> = userProfileState

    private val countersState = MutableLiveData<UserActivityCounters>()

    /**
     * Tracks the activity counters of the signed in user.
     */
    val countersData: LiveData<UserActivityCounters> = countersState

    private val groupFilterState = MutableLiveData<DiscussionListFilter>()

    /**
     * Tracks the last used discussion list group filter.
     */
    val groupFilterData: LiveData<DiscussionListFilter> = groupFilterState

    /**
     * Each source is collected in its own coroutine on the main dispatcher, because LiveData.value
     * may only be set on the main thread.
     */
    init {
        coroutineScope.launchOn(coroutineDispatcherProvider.mainDispatcher) {
            getUserProfile(Unit).collect { profile ->
                when (profile) {
                    is Success -> {
                        userProfileState.value = profile.value
                    }
                    is Failure -> {
                        // A failed load replaces any previously loaded profile with Anonymous.
                        userProfileState.value = CurrentUser.Anonymous
                    }
                }
            }
        }

        coroutineScope.launchOn(coroutineDispatcherProvider.mainDispatcher) {
            // Failed counter loads are dropped, so the last known counters stay in place.
            getUserActivityCounters(Unit).map { it.valueOrNull() }.filterNotNull().collect { counters ->
                countersState.value = counters
            }
        }

        coroutineScope.launchOn(coroutineDispatcherProvider.mainDispatcher) {
            // Null results are not filtered here, unlike the counters, so groupFilterData can hold
            // null.
            getDiscussionListLastGroupFilter(Unit).map { it.valueOrNull() }.collect { value ->
                groupFilterState.value = value
            }
        }
    }
}
