/*
 * Builds LorlazaViewModel by hand around a LorlazaRepositoryImpl. Its local store reads an
 * in-memory Room database, and its remote store only answers subscribe and unsubscribe. Every
 * other remote call and the save path throw AssertionError, so the list has to come from the
 * stored rows alone. LiveData and the Main dispatcher run inline. The single test follows the
 * list, the menu item and the display commands through start, a toggle request and the confirmed
 * toggle.
 */
package app.lorlaza

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.prefs.LorlazaSubscriptionPreferencesStore
import app.core.domain.dealbot.usecase.ChangeDealbotNotificationsSubscriptionStateUseCase
import app.core.domain.dealbot.usecase.GetDealbotMessagesUseCase
import app.core.domain.dealbot.usecase.GetDealbotNotificationsSubscriptionStateUseCase
import app.criteria.model.LorlazaMessageEntity
import app.database.dao.LorlazaMessageDaoImpl
import app.deal.mapper.DealStatusMapperImpl
import app.deal.mapper.DealViewMapperImpl
import app.deal.mapper.ThreadTitleMapperImpl
import app.deal.mapper.ThreadViewMapperImpl
import app.dispatch.DefaultDispatcherProvider
import app.lorlaza.home.LorlazaRepositoryImpl
import app.lorlaza.home.mapping.MessageMapperImpl
import app.lorlaza.home.model.LorlazaMessage
import app.lorlaza.list.MessageDataSourceFactory
import app.lorlaza.list.model.MessageDisplayModel
import app.model.SortOrder
import app.model.subscription.DealbotSubscription
import app.model.subscription.SubscriptionStatus
import app.paging.Success
import app.presentation.adapter.ClassIdRegistry
import app.ui.display.DisplayCommand
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

// The bot inbox: its stored messages page in with their links, and the menu item subscribes, then unsubscribes
// after the confirmation dialog, following what the server confirms.
@RunWith(AndroidJUnit4::class)
class LorlazaViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries is needed because the inline executors below run DAO work on the
     * calling thread, which counts as main.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, PepperDatabase::class.java).allowMainThreadQueries().build()
    private val dao = LorlazaMessageDaoImpl(database)

    private val local = object : LorlazaRepositoryImpl.LocalDataStore {
        // sortOrder is ignored here, and the rows are mapped in the order dao.recentPagingSource
        // returns them.
        override suspend fun getLocalMessages(sortOrder: SortOrder) =
            Success(dao.recentPagingSource().map { LorlazaMessage(it.id, it.sortValue, it.displayDate, it.content) })
        // Both index queries ignore sortOrder and answer with the largest and the smallest stored
        // id.
        override suspend fun getLocalIndex(sortOrder: SortOrder) = Success(dao.maxId())
        override suspend fun getLocalIndexBefore(sortOrder: SortOrder) = Success(dao.minId())
        // The rows are inserted straight through the dao, so any save call fails the test.
        override suspend fun saveMessages(clearExisting: Boolean, messages: List<LorlazaMessage>) = throw AssertionError()
    }
    private val server = object : LorlazaRepositoryImpl.RemoteDataStore {
        // Any request for a network page throws, so the test passes only when the list is built
        // from the database.
        override suspend fun getMessagesFirstPage(pageSize: Int) = throw AssertionError()
        override suspend fun getMessagesBefore(pageSize: Int, finalIndex: Long) = throw AssertionError()
        override suspend fun getMessagesAfter(pageSize: Int, initialIndex: Long) = throw AssertionError()
        // Both answers succeed. Their statuses are what the repository stores and what the menu
        // item then follows.
        override suspend fun subscribe() = Success(DealbotSubscription(SubscriptionStatus.SUBSCRIBED, "Subscribed", "Welcome"))
        override suspend fun unsubscribe() = Success(DealbotSubscription(SubscriptionStatus.UNSUBSCRIBED, "Unsubscribed", "Bye"))
    }
    private val tracker = object : LorlazaTracker {
        override fun onResume() {}
        override fun onStop() {}
        override fun onStart() {}
        override suspend fun trackScreen(url: String?, messageId: String?) {}
        override suspend fun trackInbox(context: Context) {}
    }

    @Before
    fun instantExecutors() {
        // LiveData work runs inline on the test thread, which counts as main, so values set from
        // coroutines reach observers at once.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // Makes viewModelScope coroutines run immediately, so the work of start and of the toggles
        // happens within those calls.
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    @After
    fun close() {
        Dispatchers.resetMain()
        ArchTaskExecutor.getInstance().setDelegate(null)
        database.close()
    }

    @Test
    fun showsTheStoredMessagesAndSubscribesThenUnsubscribesAfterConfirming() = runBlocking {
        // Two rows, "a" and "b", are stored, and the list shows "b" before "a".
        dao.insertAll(listOf(LorlazaMessageEntity("a", "Hello", 10, 1000), LorlazaMessageEntity("b", "Deals at mydealz.example/top", 20, 2000)))
        val repository = LorlazaRepositoryImpl(local, server, object : LorlazaRepositoryImpl.PreferenceLocalDataStore {
            override suspend fun clearLocalData() = Success(Unit)
            override suspend fun saveIndex(index: Int) = Success(Unit)
        }, LorlazaSubscriptionPreferencesStore(context), MessageMapperImpl())
        val viewModel = LorlazaViewModel(DefaultDispatcherProvider(), MessageDataSourceFactory(),
            GetDealbotMessagesUseCase(repository), ChangeDealbotNotificationsSubscriptionStateUseCase(repository),
            GetDealbotNotificationsSubscriptionStateUseCase(repository), tracker, DealViewMapperImpl(), ThreadViewMapperImpl(),
            ThreadTitleMapperImpl(ClassIdRegistry()), DealStatusMapperImpl())
        val commands = mutableListOf<DisplayCommand>()
        // Every display command is recorded, so the last one can be checked after the toggle
        // request.
        viewModel.displayCommand.observeForever { commands += it }
        // The empty observer keeps listObservable active, so its value gets filled.
        viewModel.listObservable.observeForever { }

        viewModel.start(context)
        // Waits up to 100 times 20 ms for the list to fill.
        repeat(100) { if (viewModel.listObservable.value.isNullOrEmpty()) Thread.sleep(20) }
        val messages = viewModel.listObservable.value!!.map { it as MessageDisplayModel }
        assertEquals(listOf("Deals at mydealz.example/top", "Hello"), messages.map { it.text.toString() })
        assertEquals("https://mydealz.example/top", messages[0].text.getSpans(0, 40, InterceptedClickUrlSpan::class.java).single().url)
        // Nothing was stored before: the first visit completed the bot's onboarding, which subscribed.
        assertSame(MenuItem.UnsubscribeMenuItem.instance, viewModel.menuItem.value)
        // The request alone only emits a confirmation dialog command. The state changes when
        // toggleNotificationsSubscription is called after it.
        viewModel.onNotificationsSubscriptionToggleRequested()
        assertEquals(DisplayCommand.DisplayConfirmationDialogCommand(4), commands.last())
        // The confirmed toggle goes through the server's unsubscribe. Its UNSUBSCRIBED answer
        // switches the menu item and becomes the stored status.
        assertTrue(viewModel.toggleNotificationsSubscription())
        assertSame(MenuItem.SubscribeMenuItem.instance, viewModel.menuItem.value)
        assertEquals(Success(SubscriptionStatus.UNSUBSCRIBED), repository.getNotificationsSubscriptionState())
    }
}
