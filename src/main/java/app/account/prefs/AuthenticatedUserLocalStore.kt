/*
 * Stores and reads the signed-in account as key/value rows through AuthenticatedUserDao, with one
 * row per AccountField key. Writes go through savePreferences, which stores every field as a
 * string. Reads either look up single keys once (hasPreferences, getPreferenceSnapshot) or observe
 * keys as flows that emit again when the stored values change. The access token and its secret
 * decide whether a session exists, while the user id and name decide whether observers see an
 * authenticated or an anonymous user. Every method wraps its answer in Success, and none builds a
 * Failure.
 */
package app.account.prefs

import app.data.identification.UserAccessToken
import app.db.dao.AuthenticatedUserDao
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField.*
import app.dispatch.DispatcherProvider
import app.feed.model.CurrentUser
import app.list.model.UserFullPrivate
import app.model.Failure
import app.paging.Result
import app.paging.Success
import app.user.data.AuthenticatedUserPreferencesStore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class AuthenticatedUserLocalStore(
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val authenticatedUserDao: AuthenticatedUserDao
) : AuthenticatedUserPreferencesStore {

    /**
     * Runs both lookups on the default dispatcher and requires both values to be non-empty, so a
     * stored token with an empty secret yields false.
     */
    override suspend fun hasPreferences(): Result<Boolean, Failure> =
        withContext(coroutineDispatcherProvider.defaultDispatcher) {
            val accessToken = authenticatedUserDao.findByKey(ACCESS_TOKEN)
            val accessTokenSecret = authenticatedUserDao.findByKey(ACCESS_TOKEN_SECRET)

            Success(
                !accessToken.isNullOrEmpty() &&
                        !accessTokenSecret.isNullOrEmpty()
            )
        }

    /**
     * combine emits only after all five flows have each emitted once, then recomputes on any later
     * change. distinctUntilChanged on each source drops repeated values, so a key whose value has
     * not changed does not trigger a new result on its own.
     */
    override fun observeUserPreferences(): Flow<Result<CurrentUser, Failure>> = combine(
        authenticatedUserDao.findByKeyAsLongFlow(USER_ID).distinctUntilChanged(),
        authenticatedUserDao.findByKeyAsStringFlow(NAME).distinctUntilChanged(),
        authenticatedUserDao.findByKeyAsStringFlow(IMAGE).distinctUntilChanged(),
        authenticatedUserDao.findByKeyAsBooleanFlow(CAN_ACCESS_INBOX).distinctUntilChanged(),
        authenticatedUserDao.findByKeyAsBooleanFlow(CAN_MESSAGE).distinctUntilChanged()
    ) { userId: Long?, username: String?, image: String?, canAccessInbox: Boolean?, canMessage: Boolean? ->
        return@combine if (!username.isNullOrEmpty() && userId != null) {
            // Missing inbox or messaging flags default to false, while a null image is passed
            // through as a null photo URL.
            Success(
                CurrentUser.Authenticated(
                    username = username,
                    userId = userId,
                    userPhotoUrl = image,
                    canAccessInbox = canAccessInbox ?: false,
                    canSendMessages = canMessage ?: false
                )
            )
        } else {
            // An empty name or a missing id, for example after the rows are cleared, maps to
            // Anonymous rather than to a failure.
            Success(CurrentUser.Anonymous)
        }
    }.flowOn(coroutineDispatcherProvider.mainDispatcher)

    /**
     * Only the token is checked here, unlike hasPreferences, which also requires the secret.
     */
    override fun observePreferenceFlags(): Flow<Result<Boolean, Failure>> =
        authenticatedUserDao.findByKeyAsStringFlow(ACCESS_TOKEN)
            .distinctUntilChanged()
            .map { accessToken ->
                Success(!accessToken.isNullOrEmpty())
            }
            .flowOn(coroutineDispatcherProvider.mainDispatcher)

    override suspend fun savePreferences(user: UserFullPrivate): Result<Unit, Failure> {
        // Nullable fields such as the token and secret are stored as null values, while the id and
        // the booleans are converted with toString, so a userId of 42 is stored as "42" and true
        // as "true". This method does not switch dispatcher itself.
        authenticatedUserDao.insertAll(
            listOf(
                AuthenticatedUserEntity(ACCESS_TOKEN, user.accessToken?.token),
                AuthenticatedUserEntity(ACCESS_TOKEN_SECRET, user.accessToken?.tokenSecret),
                AuthenticatedUserEntity(USER_ID, user.userId.toString()),
                AuthenticatedUserEntity(NAME, user.username),
                AuthenticatedUserEntity(DESCRIPTION, user.description),
                AuthenticatedUserEntity(IMAGE, user.iconDetailUrl),
                AuthenticatedUserEntity(USER_EMAIL, user.email),
                AuthenticatedUserEntity(TITLE, user.title),
                AuthenticatedUserEntity(USER_TYPE_ICON_URL, user.userTypeIconUrl),
                AuthenticatedUserEntity(CAN_ACCESS_INBOX, user.canAccessInbox.toString()),
                AuthenticatedUserEntity(CAN_CHANGE_EMAIL, user.canChangeEmail.toString()),
                AuthenticatedUserEntity(CAN_CHANGE_PASSWORD, user.canChangePassword.toString()),
                AuthenticatedUserEntity(CAN_MESSAGE, user.canMessage.toString()),
                AuthenticatedUserEntity(
                    HAS_PROFILE_USER_TYPE_BANNER,
                    user.profileUserTypeBanner.toString()
                ),
                AuthenticatedUserEntity(
                    SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD,
                    user.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail.toString()
                )
            )
        )

        return Success(Unit)
    }

    /**
     * This method does not suspend, so both lookups run on the calling thread. It returns null
     * instead of a partial token when either value is empty.
     */
    override fun getPreferenceSnapshot(): Result<UserAccessToken?, Failure> {
        val token = authenticatedUserDao.findByKey(ACCESS_TOKEN)
        val tokenSecret = authenticatedUserDao.findByKey(ACCESS_TOKEN_SECRET)
        return if (token.isNullOrEmpty() || tokenSecret.isNullOrEmpty()) {
            Success(null)
        } else {
            Success(
                UserAccessToken(
                    token = token,
                    tokenSecret = tokenSecret
                )
            )
        }
    }
}
