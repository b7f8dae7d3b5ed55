/*
 * Drives MssuViewModel through its sign-up and log-in flows with the real use cases and mappers,
 * stubbing only MssuRepository and recording each page request. The fake's startScreen records
 * which flow was chosen, and loadPage answers from that flag. In log-in it serves the
 * e-mail/username prompt at page 2 and the password prompt at any other page. In sign-up it serves
 * the e-mail prompt at 2 and, at 3, the username prompt for one address only, otherwise a
 * validation failure. Collaborators these paths must not use are null-returning proxies, and each
 * step waits with awaitUntil because the LiveData values change asynchronously.
 */
package app.analytics.lifecycle

import app.start.Screens.awaitUntil
import android.os.Looper
import android.view.View
import app.core.domain.mssu.model.SubmitAction
import app.domain.user.UserRepository
import app.feed.model.JsonContext
import app.model.Failure
import app.model.usecase.UseCaseSemaphore
import app.paging.Result
import app.paging.Success
import app.teldelor.MssuAnimationType
import app.teldelor.mapper.DomainScreenDataMapperImpl
import app.teldelor.mapper.ScreenFlagMapperImpl
import app.teldelor.mapper.ScreenIconMapperImpl
import app.teldelor.mapper.ScreenStateMapper
import app.teldelor.model.FormState
import app.teldelor.model.LoginEmailUsernamePromptScreen2
import app.teldelor.model.LoginForgotPasswordScreen2
import app.teldelor.model.LoginPasswordPromptScreen2
import app.teldelor.model.LoginStartScreen2
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.model.SignUpEmailPromptScreen
import app.teldelor.model.SignUpStartScreen
import app.teldelor.model.SignUpUsernamePromptScreen
import app.teldelor.repository.AppPreferencesRepository
import app.teldelor.repository.MssuRepository
import app.teldelor.repository.PostDevicePreferencesContract
import app.teldelor.usecase.MoveToAdditionalScreenUseCaseImpl
import app.teldelor.usecase.MoveToNextScreenUseCaseImpl
import app.teldelor.usecase.MoveToPreviousScreenUseCase
import app.teldelor.usecase.StartAuthenticationProcessUseCaseImpl
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

// The view model over the real use cases and mappers; only the repository below them is a fake.
@RunWith(RobolectricTestRunner::class)
class MssuViewModelTest {

    /**
     * Each request is stored as (page, request); fallback loads store the page negated, so a
     * fallback for page 3 shows up as -3.
     */
    private val requests = mutableListOf<Pair<Int, MssuRequest>>()

    private val repository = object : MssuRepository {
        // This flag is set by startScreen and read by loadPage, so init must run before any next
        // click.
        var signUp = true
        override suspend fun startScreen(signUp: Boolean): Result<MssuScreen, Failure> {
            this.signUp = signUp
            return Success(if (signUp) SignUpStartScreen else LoginStartScreen2)
        }
        override suspend fun loadFallbackPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> {
            requests += -page to request
            return Success(LoginForgotPasswordScreen2("Reset your password", "Send link", "Email"))
        }
        override suspend fun loadPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> {
            requests += page to request
            if (!signUp) return Success(if (page == 2) LoginEmailUsernamePromptScreen2("Log in", "Continue", "Email or username")
                else LoginPasswordPromptScreen2("Enter your password", "Log in", "Password", "Forgot password?"))
            return when (page) {
                2 -> Success(SignUpEmailPromptScreen("Sign up", "Continue", "Email"))
                3 -> if (request.email == "jdoe@deals.test") Success(SignUpUsernamePromptScreen("Choose a username", "Continue", "Username", 20, 3))
                     else app.paging.Failure(Failure.ValidationError("Enter a valid email address"))
                else -> error("page $page")
            }
        }
    }

    /**
     * Builds a JDK proxy of interface T whose every method returns null; this works only for
     * interfaces, and a method with a primitive return type would throw when null is unboxed.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * JUnit creates a new test instance for each test, so the view model, the requests list and
     * the signUp flag start fresh every time.
     */
    private val viewModel = MssuViewModel(
        StartAuthenticationProcessUseCaseImpl(UseCaseSemaphore(), repository),
        MoveToNextScreenUseCaseImpl(UseCaseSemaphore(), repository, unused<UserRepository>(),
            unused<AppPreferencesRepository>(), unused<PostDevicePreferencesContract>()),
        MoveToAdditionalScreenUseCaseImpl(UseCaseSemaphore(), repository),
        unused<MoveToPreviousScreenUseCase>(),
        unused<ActivityLifecycleCallbacks>(),
        ScreenStateMapper(DomainScreenDataMapperImpl()),
        ScreenIconMapperImpl(),
        ScreenFlagMapperImpl()
    )

    @Test
    fun theSignUpMovesOnWithTheEntriesAndAWrongEntryLeavesTheScreenWithItsError() {
        // true selects the sign-up flow; the fake returns SignUpStartScreen, which the mappers
        // turn into SignupStartScreen.
        viewModel.init(true, JsonContext("{}"))
        awaitUntil { viewModel.screenLiveData.value != null }
        assertEquals(SignupStartScreen, viewModel.screenLiveData.value!!.screenData.data)
        assertEquals(View.GONE, viewModel.stateLiveData.value!!.submitLabel.visibility)

        viewModel.onNextClick("sign_up_start", FormState(label = "sign_up_start"), SubmitAction.Kind.NEXT)
        // The test waits on the screen's type, not just non-null, because the start screen is
        // already a non-null value.
        awaitUntil { viewModel.screenLiveData.value!!.screenData.data is SignupEmailPromptScreen }
        val emailPrompt = viewModel.screenLiveData.value!!
        // The mapper keeps the title and the field label and drops the button text ("Continue").
        assertEquals(SignupEmailPromptScreen("Sign up", "Email"), emailPrompt.screenData.data)
        assertEquals(MssuAnimationType.FORWARD, emailPrompt.animationType)
        // The new screen's button is no longer submitting.
        assertFalse(viewModel.stateLiveData.value!!.loading)

        // "jdoe" is not the one address the fake accepts, so page 3 comes back as a
        // ValidationError.
        viewModel.onNextClick("sign_up_email_prompt", FormState(label = "sign_up_email_prompt", email = "jdoe"), SubmitAction.Kind.NEXT)
        awaitUntil { viewModel.errorLiveData.value != null }
        assertEquals(Failure.ValidationError("Enter a valid email address"), viewModel.errorLiveData.value)
        // The screen value is still the same object as before, so the failed step neither replaced
        // nor re-emitted it.
        assertEquals(emailPrompt, viewModel.screenLiveData.value)
        assertFalse(viewModel.submittingLiveData.value!!)

        viewModel.onNextClick("sign_up_email_prompt", FormState(label = "sign_up_email_prompt", email = "jdoe@deals.test"), SubmitAction.Kind.NEXT)
        // The test waits for any screen other than the e-mail prompt, here the username prompt.
        awaitUntil { viewModel.screenLiveData.value != emailPrompt }
        // Page 2 came from the first click, and page 3 twice: once from the rejected address and
        // once from the accepted one.
        assertEquals(listOf(2, 3, 3), requests.map { it.first })
        // The entries carried so far go out with the new one.
        assertEquals("jdoe@deals.test", requests.last().second.email)
        // The sign-up flow has asked for no password yet, so the request carries none.
        assertNull(requests.last().second.password)
    }

    @Test
    fun forgotPasswordOnThePasswordPromptOpensItsAdditionalScreen() {
        // false selects the log-in flow, so loadPage answers with the log-in screens.
        viewModel.init(false, JsonContext("{}"))
        awaitUntil { viewModel.screenLiveData.value != null }
        viewModel.onNextClick("login_start", FormState(label = "login_start"), SubmitAction.Kind.NEXT)
        // requests.size == 1 makes sure the page-2 load has happened, not just that a screen with
        // that id is shown.
        awaitUntil { requests.size == 1 && viewModel.screenLiveData.value!!.screenData.screenId == 2 }
        viewModel.onNextClick("login_email_username_prompt", FormState(label = "login_email_username_prompt", email = "jdoe"), SubmitAction.Kind.NEXT)
        awaitUntil { viewModel.screenLiveData.value!!.screenData.data is LoginPasswordPromptScreen }
        // As with sign-up, the mapped screen drops the button text ("Log in").
        assertEquals(LoginPasswordPromptScreen("Enter your password", "Password", "Forgot password?"), viewModel.screenLiveData.value!!.screenData.data)

        // The additional-screen action is invoked inside launchIdling; the awaitUntil below waits
        // for the screen it produces.
        viewModel.launchIdling { OnAdditionalScreenClick(viewModel, FormState(label = "login_password_prompt", email = "jdoe"))() }
        awaitUntil { viewModel.screenLiveData.value!!.screenData.data is LoginForgotPasswordScreen }
        val forgotPassword = viewModel.screenLiveData.value!!
        // The additional screen gets the id after the password prompt's 3, while the fallback load
        // itself was made for page 3.
        assertEquals(4, forgotPassword.screenData.screenId)
        assertEquals(MssuAnimationType.FORWARD, forgotPassword.animationType)
        // The additional screen of the screen shown at 3; a user name is not an e-mail address.
        assertEquals(-3, requests.last().first)
        assertEquals("jdoe", forgotPassword.screenData.params.loginUsername)
        assertNull(forgotPassword.screenData.params.email)
    }
}
