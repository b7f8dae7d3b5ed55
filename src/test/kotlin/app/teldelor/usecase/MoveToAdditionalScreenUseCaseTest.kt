/*
 * Calls MoveToAdditionalScreenUseCaseImpl with a fake MssuRepository that answers only
 * loadFallbackPage and records each page and request it gets. The first test moves from step 2 of
 * a password login to the forgot-password screen. It checks the returned step, the changes to the
 * form state, and that the request sent out still held the entries. The second test holds the
 * UseCaseSemaphore first and shows the use case then returns NoOutcome without reaching the
 * repository.
 */
package app.teldelor.usecase

import app.feed.model.JsonContext
import app.model.Failure
import app.model.usecase.UseCaseSemaphore
import app.paging.Result
import app.paging.Success
import app.teldelor.model.FormState
import app.teldelor.model.LoginForgotPasswordScreen2
import app.teldelor.model.MoveToAdditionalRequest
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.model.MssuStep
import app.teldelor.model.NoOutcome
import app.teldelor.repository.MssuRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: the use case reaches android classes, which must load inside the sandbox.
@RunWith(RobolectricTestRunner::class)
class MoveToAdditionalScreenUseCaseTest {

    private val forgotPassword = LoginForgotPasswordScreen2("Reset your password", "Send link", "Email")

    /**
     * startScreen and loadPage throw, so any call to them fails the test.
     */
    private class Repository(private val screen: MssuScreen) : MssuRepository {
        val requests = mutableListOf<Pair<Int, MssuRequest>>()
        override suspend fun startScreen(signUp: Boolean): Result<MssuScreen, Failure> = error("not a start")
        override suspend fun loadPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> = error("not a page")
        override suspend fun loadFallbackPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure> {
            requests += page to request
            return Success(screen)
        }
    }

    @Test
    fun forgotPasswordDropsThePasswordAndTakesAUserNameOutOfTheEmail() = runBlocking {
        val repository = Repository(forgotPassword)
        // The email "jdoe" has no "@", and it ends up as the login user name.
        val formState = FormState(label = "login_password_prompt", email = "jdoe", password = "secret")
        val result = MoveToAdditionalScreenUseCaseImpl(UseCaseSemaphore(), repository)(
            MoveToAdditionalRequest(2, formState, JsonContext("{}"))
        )

        val step = (result as Success).value as MssuStep
        // The next step is one past the request's index: 2 + 1 = 3.
        assertEquals(3, step.index)
        assertSame(forgotPassword, step.screen)
        assertNull(formState.password)
        // The email and password are both cleared from the form state, and the email's text moves
        // into loginUsername.
        assertNull(formState.email)
        assertEquals("jdoe", formState.loginUsername)
        // The entries went out as they were, before the screen was loaded.
        assertEquals(2, repository.requests.single().first)
        assertEquals("secret", repository.requests.single().second.password)
    }

    @Test
    fun aMoveWhileAnotherRunsDoesNothing() = runBlocking {
        // tryAcquire takes the semaphore before the use case runs, so the use case finds it
        // already held.
        val semaphore = UseCaseSemaphore().apply { tryAcquire() }
        val repository = Repository(forgotPassword)
        val result = MoveToAdditionalScreenUseCaseImpl(semaphore, repository)(
            MoveToAdditionalRequest(2, FormState(email = "a@b.test"), JsonContext("{}"))
        )
        assertEquals(NoOutcome, (result as Success).value)
        assertEquals(0, repository.requests.size)
    }
}
