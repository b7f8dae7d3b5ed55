/*
 * Runs LorlazaViewModel, as AppGraph builds it, against a StandInServer. The signed-in account's
 * token is mapped to user 1, who is marked as subscribed. Before each test, the token and secret
 * go into the settings DAO. LiveData's executors and the Main dispatcher are also made to run work
 * immediately, and stop undoes all of this in reverse order. Each test starts the view model and
 * then polls its list LiveData, because the loading happens on other threads.
 */
package app.lorlaza

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.di.AppGraph
import app.lorlaza.home.LorlazaRepositoryImpl
import app.lorlaza.list.model.MessageDisplayModel
import app.model.SortOrder
import app.model.dealbot.DealbotRepositoryDataSource
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// The bot inbox as the app's graph builds it: a subscribed, signed-in user's first page comes from the stand-in over
// the signed service, is stored in the main database and paged into the list.
@RunWith(AndroidJUnit4::class)
class LorlazaInboxTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signInAndSubscribe() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        ApiHost.url = StandInServer.start(0)
        // The server accepts "bot-token" as user 1. The same id keys the subscription map that the
        // third test reads back.
        StandInServer.store().tokens["bot-token"] = 1L
        StandInServer.store().lorlazaSubscribed[1L] = true
        // The insert runs on a separate thread, and get() waits for it, so the account is stored
        // before any test begins.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "bot-token"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "bot-secret")))
        }.get()
        // Disk and main-thread work of LiveData runs inline, and every thread counts as main, so
        // setValue and postValue reach observers at once.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // viewModelScope dispatches on Dispatchers.Main, and an unconfined test dispatcher starts
        // those coroutines immediately.
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    @After
    fun stop() {
        // Restored in the reverse order of the setup, with the server stopped last.
        Dispatchers.resetMain()
        ArchTaskExecutor.getInstance().setDelegate(null)
        StandInServer.stop()
    }

    @Test
    fun showsTheServersMessagesToASubscribedUser() = runBlocking {
        val viewModel = ViewModelProvider(ViewModelStore(), AppGraph.get(ViewModelProvider.Factory::class.java))[LorlazaViewModel::class.java]
        // The empty observer keeps the LiveData active, so its value is filled and kept current.
        viewModel.listObservable.observeForever { }

        viewModel.start(context)
        // Polls up to 150 times at 20 ms each, about three seconds, until at least two messages
        // are listed.
        repeat(150) { if (viewModel.listObservable.value.orEmpty().size < 2) Thread.sleep(20) }

        val texts = viewModel.listObservable.value!!.map { (it as MessageDisplayModel).text.toString() }
        assertEquals(listOf("Free organic apples are now over 500 degrees.",
            "Good morning! Today's top deal: noise cancelling headphones for 129.99."), texts)
    }

    @Test
    fun theOlderPageIsTheOneBeforeTheOldestStoredMessage() = runBlocking {
        val server = StandInServer.store().lorlazaMessages
        // Adds 25 messages, ids 3 to 27, to the server's list. Together with the two it holds
        // already, that makes 27 on the server.
        for (id in 3L..27L) server += mapOf("id" to id, "display_date" to 1765830000L + id, "content" to "Deal number $id")
        val viewModel = ViewModelProvider(ViewModelStore(), AppGraph.get(ViewModelProvider.Factory::class.java))[LorlazaViewModel::class.java]
        viewModel.listObservable.observeForever { }
        viewModel.start(context)
        // Waits for 25 listed items, which means the first page has been stored.
        repeat(150) { if (viewModel.listObservable.value.orEmpty().size < 25) Thread.sleep(20) }

        // The first page stores the 25 newest; the old-messages page event asks for those before the oldest of them.
        val repository = AppGraph.get(DealbotRepositoryDataSource::class.java) as LorlazaRepositoryImpl
        // The repository call runs on Dispatchers.IO, away from the runBlocking thread. If the
        // result is not a Success, the cast fails the test.
        val older = withContext(Dispatchers.IO) { repository.getRemoteLorlazaDataAfterIndex(SortOrder.DESCENDING) } as app.paging.Success
        assertEquals(listOf("Free organic apples are now over 500 degrees.",
            "Good morning! Today's top deal: noise cancelling headphones for 129.99."), older.value.lorlazaHome.messages.map { it.content })
    }

    @Test
    fun unsubscribingAndSubscribingAgainReachTheServer() = runBlocking {
        val viewModel = ViewModelProvider(ViewModelStore(), AppGraph.get(ViewModelProvider.Factory::class.java))[LorlazaViewModel::class.java]
        viewModel.start(context)

        // Each toggle returns true and flips the status the server holds for user 1: from
        // subscribed to false, then back to true.
        assertTrue(viewModel.toggleNotificationsSubscription())
        assertEquals(false, StandInServer.store().lorlazaSubscribed[1L])
        assertTrue(viewModel.toggleNotificationsSubscription())
        assertEquals(true, StandInServer.store().lorlazaSubscribed[1L])
    }
}
