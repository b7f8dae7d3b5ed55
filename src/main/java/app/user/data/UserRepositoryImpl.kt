/*
 * Keeps the signed-in user's data: the account and preferences, the cached profile and the
 * activity counters. refreshUser fetches the user from authenticatedUserRemoteStore on the IO
 * dispatcher, writes the profile to userLocalDataStore, and then passes the same user to store,
 * which writes the account and then the preferences. getNewsletters follows getUserSettings for
 * the current user id. It emits the cached profile, runs refreshUser, and then emits the stored
 * profile each time it changes. The counter flows read their values straight from
 * userActivityCountersLocalDataStore.
 */
package app.user.data

import app.analytics.report.AnalyticsReportStore
import app.data.identification.AuthenticatedUserLocalStore
import app.data.identification.UserInfoLocalStore
import app.dispatch.DispatcherProvider
import app.domain.user.UserRepository
import app.feed.model.CurrentUser
import app.list.model.UserFull
import app.list.model.UserFullPrivate
import app.model.Failure
import app.paging.Failure as Failed
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.feed.model.UserFull as ProfileUser
import app.feed.model.UserStatistics as ProfileStatistics

/**
 * The signed-in user: the account and its token pair (the account store and the preferences
 * store), the profile fetched from the server and kept on the device, and the activity counters.
 */
internal class UserRepositoryImpl(
    private val authenticatedUserRemoteStore: UserInfoLocalStore,
    private val userLocalDataStore: UserLocalDataStore,
    private val authenticatedUserLocalStore: AuthenticatedUserLocalStore,
    private val userActivityCountersLocalDataStore: AnalyticsReportStore,
    private val authenticatedUserPreferencesLocalDataStore: AuthenticatedUserPreferencesStore,
    private val coroutineDispatcherProvider: DispatcherProvider
) : UserRepository {

    /** Fetches the signed-in user and stores the account, its preferences and its profile. */
    override suspend fun refreshUser(): Result<Unit, Failure> =
        withContext(coroutineDispatcherProvider.ioDispatcher) {
            // A failed fetch is returned unchanged, and nothing is written to any store.
            when (val result = authenticatedUserRemoteStore.getAuthenticatedUser()) {
                is Success -> {
                    // The profile is written before store runs, so if the account or preferences
                    // write fails, the stored profile has still been updated.
                    userLocalDataStore.saveUser(result.value.toUserFull())
                    // The result of store becomes the result of refreshUser, so only account and
                    // preference failures reach the caller.
                    store(result.value)
                }
                is Failed -> result
            }
        }

    /**
     * The answer comes only from the preferences store: whether preferences are stored decides it,
     * and the profile store and the server are not asked.
     */
    override suspend fun checkAuthentication(): Result<Boolean, Failure> =
        authenticatedUserPreferencesLocalDataStore.hasPreferences()

    /**
     * getNewsletters keys off this flow, so each new CurrentUser emitted here restarts its profile
     * loading.
     */
    override fun getUserSettings(): Flow<Result<CurrentUser, Failure>> =
        authenticatedUserPreferencesLocalDataStore.observeUserPreferences()

    /**
     * The signed-in user's profile: the stored one while the server is asked (LOADING), then the
     * fetched one (LOADED), and again whenever the stored one changes.
     */
    override fun getNewsletters(): Flow<Loadable<Result<ProfileUser, Failure>>> =
        getUserSettings().flatMapLatest { settings ->
            val userId = ((settings as? Success)?.value as? CurrentUser.Authenticated)?.userId
            // userId is null when the settings result is a failure or the user is not
            // Authenticated. flatMapLatest cancels the previous inner flow on each new settings
            // value, so a sign-out during a refresh stops that refresh's emissions.
            if (userId == null) {
                // Without a user, the flow emits a single LOADED UnauthorizedFailure and
                // completes.
                flowOf<Loadable<Result<ProfileUser, Failure>>>(Loadable(Failed(Failure.UnauthorizedFailure), LoadState.LOADED))
            } else flow<Loadable<Result<ProfileUser, Failure>>> {
                (userLocalDataStore.getUser(userId).first() as? Success)?.value?.let {
                    // The cached profile is emitted as LOADING only when the first stored read is
                    // a Success with a non-null user. Otherwise the first emission waits for
                    // refreshUser.
                    emit(Loadable(Success(it.toProfileUser()), LoadState.LOADING))
                }
                // On success, the stored profile stream is emitted as LOADED. mapNotNull drops
                // null users, and a stored failure is passed on as LOADED. A refresh failure emits
                // one LOADED failure, and the inner flow then ends.
                when (val refreshed = refreshUser()) {
                    is Success -> emitAll(userLocalDataStore.getUser(userId).mapNotNull<Result<UserFull?, Failure>, Loadable<Result<ProfileUser, Failure>>> { stored ->
                        when (stored) {
                            is Success -> stored.value?.let { Loadable(Success(it.toProfileUser()), LoadState.LOADED) }
                            is Failed -> Loadable(stored, LoadState.LOADED)
                        }
                    })
                    is Failed -> emit(Loadable(refreshed, LoadState.LOADED))
                }
            }
        }

    /**
     * Reads the reports stream of the counters store; getUnreadNotificationFlag builds its flag
     * from this count.
     */
    override fun getUnseenActivityCount(): Flow<Result<Int, Failure>> =
        userActivityCountersLocalDataStore.observeReports()

    /**
     * Reads the count stream of the same counters store.
     */
    override fun getUnseenConversationCount(): Flow<Result<Int, Failure>> =
        userActivityCountersLocalDataStore.observeCount()

    /**
     * Reads the pending stream of the same counters store.
     */
    override fun getUnreadNewsletterCount(): Flow<Result<Int, Failure>> =
        userActivityCountersLocalDataStore.observePending()

    /** Whether there is an unseen activity (notification). */
    override fun getUnreadNotificationFlag(): Flow<Result<Boolean, Failure>> =
        getUnseenActivityCount().map { result ->
            when (result) {
                is Success -> Success(result.value > 0)
                is Failed -> result
            }
        }

    /** Stores a user who has just signed up or logged in: the account and its preferences. */
    override fun updateUserSettings(userFullPrivate: UserFullPrivate): Result<Unit, Unit> =
        when (runBlocking(coroutineDispatcherProvider.ioDispatcher) { store(userFullPrivate) }) {
            is Success -> Success(Unit)
            is Failed -> Failed(Unit)
        }

    /**
     * logoutUser runs first, and savePreferences runs only if it succeeds. A failure returns the
     * account result, and the preferences are left unwritten.
     */
    private suspend fun store(user: UserFullPrivate): Result<Unit, Failure> =
        when (val account = authenticatedUserLocalStore.logoutUser(user)) {
            is Success -> authenticatedUserPreferencesLocalDataStore.savePreferences(user)
            is Failed -> account
        }

    /**
     * The arguments are positional, so their order must match UserFull's constructor parameters
     * one for one. statistics is passed through unchanged.
     */
    private fun UserFullPrivate.toUserFull() = UserFull(
        userId, username, activeThreads, commentsPerDay, commentCount, canIgnore, description, flags,
        followable, followed, iconDetailUrl, iconListUrl, ignored, joinedDateInMilliseconds,
        likesReceived, messageable, pepperUrl, statistics, status, threads, title, titleStyle,
        userTypeIconUrl, userTypeExpiredIconUrl, profileUserTypeBanner, threadUserTypeBanner
    )

    /**
     * Also positional. profileUserTypeBanner and threadUserTypeBanner are not carried into the
     * profile model.
     */
    private fun UserFull.toProfileUser() = ProfileUser(
        userId, username, activeThreads, commentsPerDay, commentCount, canIgnore, description, flags,
        followable, followed, iconDetailUrl, iconListUrl, ignored, joinedDateInMilliseconds,
        likesReceived, messageable, pepperUrl,
        statistics.run {
            // Each statistics field is copied into the profile's statistics type by position, so
            // the order must match its constructor.
            ProfileStatistics(
                averageDealTemp, commentsOnDiscussions, commentCount, dealCount, followerCount,
                hottestDealTemp, likeCount, numberOfDiscussions, percentageOfHotDeals, totalDealComments
            )
        },
        status, threads, title, titleStyle, userTypeIconUrl, userTypeExpiredIconUrl
    )
}
