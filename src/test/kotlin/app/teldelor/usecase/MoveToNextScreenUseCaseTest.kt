/*
 * Drives MoveToNextScreenUseCaseImpl with fakes of its four repositories. Each fake that is
 * expected to be called appends a tagged entry to saved, and the MssuRepository fake records each
 * page it loads. On a login confirmation, the tagged entries show which of the returned user's
 * token, device and settings are stored, and in what order. A request labelled login_confirmation
 * closes the flow before any page is loaded. JUnit builds a new test object for each test, so
 * saved and pages start empty each time.
 */
package app.teldelor.usecase

import app.data.identification.UserAccessToken
import app.domain.user.UserRepository
import app.feed.model.JsonContext
import app.list.model.Device
import app.list.model.UserFullPrivate
import app.list.model.UserStatistics
import app.model.Failure
import app.model.usecase.UseCaseSemaphore
import app.paging.Result
import app.paging.Success
import app.teldelor.model.FormState
import app.teldelor.model.LoginConfirmationScreen2
import app.teldelor.model.MoveToNextRequest
import app.teldelor.model.MssuNavigation
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.model.MssuStep
import app.teldelor.repository.AppPreferencesRepository
import app.teldelor.repository.MssuRepository
import app.teldelor.repository.PostDevicePreferencesContract
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: the use case reaches android classes, which must load inside the sandbox.
@RunWith(RobolectricTestRunner::class)
class MoveToNextScreenUseCaseTest {

    /**
     * The values asserted later come from this user: username jdoe, Device(42), and the token key
     * and secret key-1 and secret-1.
     */
    private val user = UserFullPrivate(
        7L, "jdoe", 0, 0.0, 0, false, null, 0, true, false, null, null, false, 0L, 0, true, null,
        UserStatistics(0.0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0), "active", 0, null, null, null, null, null, null,
        Device(42L), UserAccessToken("key-1", "secret-1"), true, true, true, true, true, "jdoe@deals.test", false
    )

    private val saved = mutableListOf<String>()

    /**
     * Only loadPage answers. Every call returns a login confirmation screen carrying the user
     * above.
     */
    private val repository = object : MssuRepository {
        val pages = mutableListOf<Pair<Int, MssuRequest>>()
        override suspend fun startScreen(signUp: Boolean): Result<MssuScreen, Failure> = error("not a start")
        override suspend fun loadFallbackPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> = error("not additional")
        override suspend fun loadPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> {
            pages += page to request
            return Success(LoginConfirmationScreen2("Welcome back", "Done", null, false, user))
        }
    }

    /**
     * Only updateUserSettings records anything; every other member throws, so a call to it fails
     * the test.
     */
    private val users = object : UserRepository {
        override suspend fun refreshUser() = error("unused")
        override suspend fun checkAuthentication() = error("unused")
        override fun getUserSettings() = error("unused")
        override fun getNewsletters() = error("unused")
        override fun getUnseenActivityCount() = error("unused")
        override fun getUnseenConversationCount() = error("unused")
        override fun getUnreadNewsletterCount() = error("unused")
        override fun getUnreadNotificationFlag() = error("unused")
        override fun updateUserSettings(userFullPrivate: UserFullPrivate): Result<Unit, Unit> {
            saved += "user:" + userFullPrivate.username
            return Success(Unit)
        }
    }

    private val appPreferences = object : AppPreferencesRepository {
        // Each setter returns Success and appends its value, so saved keeps the order of the calls
        // across all three fakes.
        override fun setDeviceId(deviceId: Long): Result<Unit, Unit> = Success(Unit).also { saved += "device:$deviceId" }
    }

    private val devicePreferences = object : PostDevicePreferencesContract {
        override fun setTokenKey(tokenKey: String): Result<Unit, Unit> = Success(Unit).also { saved += "key:$tokenKey" }
        override fun setTokenSecret(tokenSecret: String): Result<Unit, Unit> = Success(Unit).also { saved += "secret:$tokenSecret" }
    }

    private val useCase = MoveToNextScreenUseCaseImpl(UseCaseSemaphore(), repository, users, appPreferences, devicePreferences)

    @Test
    fun aLoginConfirmationKeepsTheUsersTokenDeviceAndSettings() = runBlocking {
        val formState = FormState(label = "login_password_prompt", email = "jdoe@deals.test", password = "secret")
        // The request carries the current screen's label and index 2.
        val result = useCase(MoveToNextRequest("login_password_prompt", 2, formState, JsonContext("{}")))

        val step = (result as Success).value as MssuStep
        assertEquals(3, step.index)
        assertSame(formState, step.formState)
        // The token key and secret are stored first, then the device id, then the user's settings.
        assertEquals(listOf("key:key-1", "secret:secret-1", "device:42", "user:jdoe"), saved)
        // The page request still carried the password typed into the form.
        assertEquals("secret", repository.pages.single().second.password)
    }

    @Test
    fun theConfirmationScreenClosesTheFlowWithoutAskingTheServer() = runBlocking {
        // With the label login_confirmation, the use case answers with navigation that closes the
        // flow.
        val result = useCase(MoveToNextRequest("login_confirmation", 3, FormState(label = "login_confirmation"), JsonContext("{}")))

        assertEquals(MssuNavigation(close = true), (result as Success).value)
        // No page was loaded, so the close is decided without asking the server.
        assertEquals(0, repository.pages.size)
    }
}
