/*
 * Tests LorlazaRepositoryImpl's subscription state on its own. The server object answers subscribe
 * and unsubscribe with whatever answer holds, and every message or local-store call throws
 * AssertionError. The status is kept in a LorlazaSubscriptionPreferencesStore on the application
 * context. Whether read once or taken from the flow, the state starts out as ONBOARDING. A Success
 * from the server replaces the stored status, while a Failure leaves it as it was.
 */
package app.lorlaza.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.prefs.LorlazaSubscriptionPreferencesStore
import app.lorlaza.home.mapping.MessageMapperImpl
import app.lorlaza.home.model.LorlazaHomeResponse
import app.model.Failure
import app.model.subscription.DealbotSubscription
import app.model.subscription.SubscriptionStatus
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

// The bot inbox's subscription rules: a user who never answered the bot is in its onboarding, and a subscribe or
// unsubscribe the server confirms is kept as the stored status.
@RunWith(AndroidJUnit4::class)
class LorlazaRepositoryImplTest {
    /**
     * The first test reads ONBOARDING from this store at the start, which holds only while nothing
     * has been stored in it.
     */
    private val store = LorlazaSubscriptionPreferencesStore(ApplicationProvider.getApplicationContext<Context>())

    private val server = object : LorlazaRepositoryImpl.RemoteDataStore {
        // A var, so a test can switch the server's answer partway through; subscribe and
        // unsubscribe both return it.
        var answer: Result<DealbotSubscription, Failure> = Success(DealbotSubscription(SubscriptionStatus.SUBSCRIBED, "Hi", "Welcome"))
        override suspend fun getMessagesFirstPage(pageSize: Int): Result<LorlazaHomeResponse, Failure> = throw AssertionError()
        override suspend fun getMessagesBefore(pageSize: Int, finalIndex: Long): Result<LorlazaHomeResponse, Failure> = throw AssertionError()
        override suspend fun getMessagesAfter(pageSize: Int, initialIndex: Long): Result<LorlazaHomeResponse, Failure> = throw AssertionError()
        override suspend fun subscribe() = answer
        override suspend fun unsubscribe() = answer
    }

    private val repository = LorlazaRepositoryImpl(
        object : LorlazaRepositoryImpl.LocalDataStore {
            override suspend fun getLocalMessages(sortOrder: app.model.SortOrder) = throw AssertionError()
            override suspend fun getLocalIndex(sortOrder: app.model.SortOrder) = throw AssertionError()
            override suspend fun getLocalIndexBefore(sortOrder: app.model.SortOrder) = throw AssertionError()
            override suspend fun saveMessages(clearExisting: Boolean, messages: List<app.lorlaza.home.model.LorlazaMessage>) =
                throw AssertionError()
        },
        server,
        object : LorlazaRepositoryImpl.PreferenceLocalDataStore {
            override suspend fun clearLocalData(): Result<Unit, Failure> = Success(Unit)
            override suspend fun saveIndex(index: Int): Result<Unit, Failure> = Success(Unit)
        },
        store,
        MessageMapperImpl()
    )

    @Test
    fun neverAnsweredIsOnboardingAndAConfirmedSubscriptionIsKept() = runBlocking {
        // Both the one-off read and the first value of the flow give ONBOARDING before the server
        // has ever answered.
        assertEquals(Success(SubscriptionStatus.ONBOARDING), repository.getNotificationsSubscriptionState())
        assertEquals(Success(SubscriptionStatus.ONBOARDING), repository.listenToNotificationsSubscriptionState().first())

        // The confirmed SUBSCRIBED answer goes back to the caller and is also kept, as the next
        // read shows.
        assertEquals(SubscriptionStatus.SUBSCRIBED, (repository.subscribeToNotifications() as Success).value.subscriptionStatus)
        assertEquals(Success(SubscriptionStatus.SUBSCRIBED), repository.getNotificationsSubscriptionState())
    }

    @Test
    fun aRefusedUnsubscribeKeepsTheStoredStatus() = runBlocking {
        repository.subscribeToNotifications()
        // From here on the server refuses with a network failure.
        server.answer = app.paging.Failure(Failure.NetworkConnection)

        // The failure is passed through unchanged, and the SUBSCRIBED status stored by the first
        // call stays.
        assertEquals(app.paging.Failure(Failure.NetworkConnection), repository.unsubscribeFromNotifications())
        assertEquals(Success(SubscriptionStatus.SUBSCRIBED), repository.getNotificationsSubscriptionState())
    }
}
