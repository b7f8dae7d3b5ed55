package com.pelnono.presentation.mssu

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.lifecycle.ActivityLifecycleCallbacks
import app.analytics.lifecycle.MssuViewModel
import app.di.AppGraph
import app.domain.user.UserRepository
import app.feed.model.JsonContext
import app.model.Failure
import app.model.usecase.UseCaseSemaphore
import app.paging.Result
import app.paging.Success
import app.teldelor.fragment.LoginEmailUsernamePromptFragment
import app.teldelor.fragment.LoginPasswordPromptFragment
import app.teldelor.fragment.LoginStartFragment
import app.teldelor.mapper.DomainScreenDataMapperImpl
import app.teldelor.mapper.ScreenFlagMapperImpl
import app.teldelor.mapper.ScreenIconMapperImpl
import app.teldelor.mapper.ScreenStateMapper
import app.teldelor.model.LoginEmailUsernamePromptScreen2
import app.teldelor.model.LoginPasswordPromptScreen2
import app.teldelor.model.LoginStartScreen2
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.model.SignUpStartScreen
import app.teldelor.repository.AppPreferencesRepository
import app.teldelor.repository.MssuRepository
import app.teldelor.repository.PostDevicePreferencesContract
import app.teldelor.usecase.MoveToAdditionalScreenUseCaseImpl
import app.teldelor.usecase.MoveToNextScreenUseCaseImpl
import app.teldelor.usecase.MoveToPreviousScreenUseCaseImpl
import app.teldelor.usecase.StartAuthenticationProcessUseCaseImpl
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.loadingbutton.LoadingButton
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

// MssuActivity as the program opens it, its screens driven by the view model over the real use cases and
// mappers. Only the repository below them is a fake: its data mapper (MssuOutputToScreenMapperImpl) is
// still out of the build.
@RunWith(AndroidJUnit4::class)
class MssuActivityTest {

    private val requests = mutableListOf<MssuRequest>()

    private val repository = object : MssuRepository {
        override suspend fun startScreen(signUp: Boolean): Result<MssuScreen, Failure> =
            Success(if (signUp) SignUpStartScreen else LoginStartScreen2)
        override suspend fun loadFallbackPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> = error("page -$page")
        override suspend fun loadPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> {
            requests += request
            return when (page) {
                2 -> Success(LoginEmailUsernamePromptScreen2("Log in", "Continue", "Email or username"))
                3 -> Success(LoginPasswordPromptScreen2("Enter your password", "Log in", "Password", "Forgot password?"))
                else -> app.paging.Failure(Failure.ValidationError("The password is not correct."))
            }
        }
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun loginGoesThroughItsScreensAWrongPasswordShowsTheMessageBackReturnsAndProvidersAreNotAvailable() {
        AppGraph.bind(ActivityLifecycleCallbacks::class.java) { unused<ActivityLifecycleCallbacks>() }
        AppGraph.bindViewModel(MssuViewModel::class.java) {
            MssuViewModel(
                StartAuthenticationProcessUseCaseImpl(UseCaseSemaphore(), repository),
                MoveToNextScreenUseCaseImpl(UseCaseSemaphore(), repository, unused<UserRepository>(),
                    unused<AppPreferencesRepository>(), unused<PostDevicePreferencesContract>()),
                MoveToAdditionalScreenUseCaseImpl(UseCaseSemaphore(), repository),
                MoveToPreviousScreenUseCaseImpl(UseCaseSemaphore(), repository),
                AppGraph.get(ActivityLifecycleCallbacks::class.java),
                ScreenStateMapper(DomainScreenDataMapperImpl()),
                ScreenIconMapperImpl(),
                ScreenFlagMapperImpl()
            )
        }
        val intent = MssuActivity.createIntent(ApplicationProvider.getApplicationContext(), JsonContext("{}"), startOnSignup = false)
        ActivityScenario.launch<MssuActivity>(intent).onActivity { activity ->
            awaitUntil { activity.currentFragment is LoginStartFragment && activity.currentFragment!!.view != null }
            // The start screen submits with its own buttons; the bottom one is hidden.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.activity_mssu_bottom_button).visibility)

            // A provider's sign-in is not available here: the user is told, and the buttons work again.
            val facebook = activity.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_facebook)
            facebook.performClick()
            awaitUntil { activity.mssuViewModel.secondStepLiveData.value == false }
            assertEquals("Signing in with Facebook is not available.", ShadowToast.getTextOfLatestToast())
            assertTrue(facebook.isEnabled && activity.findViewById<View>(R.id.fragment_mssu_start_button_email).isEnabled)

            activity.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_email).performClick()
            awaitUntil { activity.currentFragment is LoginEmailUsernamePromptFragment && activity.currentFragment!!.view != null }
            activity.findViewById<TextInputLayout>(R.id.fragment_mssu_text_input).editText!!.setText("anna")
            activity.findViewById<Button>(R.id.activity_mssu_bottom_button).performClick()

            awaitUntil { activity.currentFragment is LoginPasswordPromptFragment && activity.currentFragment!!.view != null }
            assertEquals("anna", requests.last().email)
            activity.findViewById<TextInputLayout>(R.id.fragment_mssu_text_input).editText!!.setText("wrong")
            activity.findViewById<Button>(R.id.activity_mssu_bottom_button).performClick()

            // The refusal stays on the password screen, under the field.
            awaitUntil { activity.findViewById<TextInputLayout>(R.id.fragment_mssu_text_input).error != null }
            assertEquals("The password is not correct.", activity.findViewById<TextInputLayout>(R.id.fragment_mssu_text_input).error)
            assertEquals("wrong", requests.last().password)
            assertTrue(activity.currentFragment is LoginPasswordPromptFragment)

            // Back goes to the screen before, through the view model.
            activity.onBackPressed()
            awaitUntil { activity.currentFragment is LoginEmailUsernamePromptFragment }
        }
    }
}
