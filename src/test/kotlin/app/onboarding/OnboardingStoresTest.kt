/*
 * Drives the onboarding and app-rating use cases against one ApplicationUsageLocalStore built on
 * the application context, and checks the Success or Failure each one returns.
 */
package app.onboarding

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.prefs.ApplicationUsageLocalStore
import app.analytics.local.AnalyticsEventLocalRepositoryImpl
import app.apprating.CardVisibilityUseCase
import app.di.AppGraph
import app.dispatch.DispatcherProvider
import app.paging.Failure
import app.paging.Success
import com.app.data.store.StoreWrapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OnboardingStoresTest {

    private val store = ApplicationUsageLocalStore(ApplicationProvider.getApplicationContext(), AppGraph.get(DispatcherProvider::class.java))

    /**
     * The order matters: display is false until GroupsOnboardingUseCaseImpl records group
     * filtering, then true, then false again once OnboardingStatusUseCaseImpl marks it seen.
     */
    @Test
    fun groupsOnboardingShowsAfterGroupFilteringIsUsedUntilItIsSeen() = runBlocking {
        val repository = StoreWrapper(store)
        val shouldDisplay = ShouldDisplayGroupsOnboardingUseCaseImpl(repository)
        assertEquals(Success(false), shouldDisplay(Unit))

        GroupsOnboardingUseCaseImpl(repository)(Unit)
        assertEquals(Success(true), shouldDisplay(Unit))

        OnboardingStatusUseCaseImpl(repository)(Unit)
        assertEquals(Success(false), shouldDisplay(Unit))
    }

    @Test
    fun appRatingCardValueCountsDownFromThreeAndStopsAtZero() = runBlocking {
        val decrement = CardVisibilityUseCase(AnalyticsEventLocalRepositoryImpl(store))
        // Three decrements take the count 3 to 2 to 1 to 0, each returning Success(Unit).
        repeat(3) { assertEquals(Success(Unit), decrement(Unit)) }
        assertEquals(Success(0), store.getReportCount())
        // A fourth decrement at zero returns Failure instead of going below zero.
        assertTrue(decrement(Unit) is Failure)
    }
}
