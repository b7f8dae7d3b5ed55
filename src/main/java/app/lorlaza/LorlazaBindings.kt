/*
 * Wires the bot inbox by building chains of Provider lambdas around AppGraph lookups and the DI
 * factory classes. A lookup inside a lambda runs only when get() is called, so most dependencies
 * only need to be bound by the time a consumer asks for them, not when this function runs. The
 * repository chain feeds three use cases and the view model factory. The typed helper casts each
 * raw provider's value to the type its consumer takes, so a mismatch fails only when that value is
 * first requested. The fragment reads the view model, the date printer holder and the paged
 * adapter builder through the bindings at the end.
 */
@file:JvmName("LorlazaBindings")

package app.lorlaza

import android.content.Context
import androidx.lifecycle.ViewModel
import app.account.prefs.AppPreferences
import app.account.prefs.LorlazaSubscriptionPreferencesStore
import app.account.prefs.PreferencesLocalStoreImpl
import app.account.prefs.UserActivityCountersLocalDataStoreImpl
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.analytics.transmission.AnalyticsHelper
import app.api.mapper.LorlazaSubscriptionStatusMapper
import app.api.mapper.LorlazaSubscriptionStatusMapperImpl
import app.core.domain.dealbot.usecase.ChangeDealbotNotificationsSubscriptionStateUseCase
import app.core.domain.dealbot.usecase.GetDealbotMessagesUseCase
import app.core.domain.dealbot.usecase.GetDealbotNotificationsSubscriptionStateUseCase
import app.data.remote.LorlazaService
import app.db.dao.UserActivityCounterDao
import app.di.AppGraph
import app.di.LorlazaNotificationsFactory
import app.di.LorlazaNotificationsSubscriptionFactory
import app.di.LorlazaPagedListFactory
import app.di.LorlazaUniqueIdFactory
import app.di.LorlazaViewModelFactory
import app.di.SearchAnalyticsFactory
import app.di.factories.LorlazaHomeRepositoryFactory
import app.di.factories.LorlazaMessageMapperFactory
import app.di.factories.LorlazaMessageRepositoryFactory
import app.di.factories.LorlazaNotificationsRepositoryFactory
import app.di.providers.ApiRetrofitProvider
import app.di.providers.LorlazaMapperProvider
import app.di.providers.LorlazaMessageDaoProvider
import app.di.providers.LorlazaStatusMapperProvider
import app.di.providers.LorlazaStoreProvider
import app.di.providers.LorlazaStoreTwoProvider
import app.di.providers.MoshiConverterProvider
import app.deal.mapper.DealViewMapperImpl
import app.dispatch.DispatcherProvider
import app.lorlaza.home.LorlazaRepositoryImpl
import app.lorlaza.list.message.MessageAdapterDelegate
import app.model.dealbot.DealbotRepositoryDataSource
import app.model.mapper.ItemConverterImpl
import app.model.mapper.ItemListConverterImpl
import app.onboarding.model.ListItem
import app.presentation.adapter.IdProvider
import app.presentation.adapter.ItemDiffCallback
import app.presentation.adapter.PagedDelegatingListAdapter
import bridge.datastore.ConfigTokenStoreImpl
import com.pelnono.database.PepperDatabase
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import time.RelativeDateFormatter
import time.format.OneLetterRelativeFormatter
import javax.inject.Provider

/**
 * Binds what the bot inbox (LorlazaFragment) injects: its view model over the bot's repository (messages stored
 * in the main database, the server's pages and subscription, the subscription status in preferences), the
 * message date printer and the paged list adapter's builder. The bot's calls go through the app's shared
 * client, signed with the signed-in user's token. Called once, after AppGraph.init and MssuBindings (which binds Moshi).
 */
fun bindLorlaza(context: Context) {
    // Both are looked up again on each get(), so a later rebinding of either type is picked up.
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    val moshi = Provider { AppGraph.get(Moshi::class.java) }
    // newBuilder keeps the shared Retrofit's client and settings and leaves that instance as it
    // is. The Moshi factory is added after the converters it already has, and Retrofit tries
    // converters in order. If ApiRetrofitProvider hands back anything but a Retrofit, the cast
    // fails on first use.
    val service = AppGraph.single<LorlazaService> {
        (ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) }.get() as Retrofit)
            .newBuilder().addConverterFactory(MoshiConverterProvider(moshi).get() as Converter.Factory).build()
            .create(LorlazaService::class.java)
    }
    // The provider is shared, not an instance: each get() makes a new mapper, so the two consumers
    // below never hold the same object.
    val statusMapper = Provider<LorlazaSubscriptionStatusMapper> { LorlazaSubscriptionStatusMapperImpl() }
    // The remote side of the repository: the service, two stores, the status mappers and Moshi.
    val remote = LorlazaHomeRepositoryFactory(
        service,
        typed(LorlazaStoreProvider.InstanceHolder.instance),
        typed(LorlazaMapperProvider(statusMapper, typed(LorlazaStoreTwoProvider.InstanceHolder.instance))),
        typed(LorlazaStatusMapperProvider(statusMapper)),
        moshi
    )
    // The message DAO comes from the main database when it is first requested, and new list and
    // item converters are made on each get().
    val local = LorlazaMessageRepositoryFactory(
        typed(LorlazaMessageDaoProvider { AppGraph.get(PepperDatabase::class.java) }), { ItemListConverterImpl() }, { ItemConverterImpl() }
    )
    // Each get() builds a new AppPreferences and a new counter store over the
    // UserActivityCounterDao bound at that moment.
    val preferences = Provider<LorlazaRepositoryImpl.PreferenceLocalDataStore> {
        PreferencesLocalStoreImpl(ConfigTokenStoreImpl { AppPreferences(context) },
            UserActivityCountersLocalDataStoreImpl(AppGraph.get(UserActivityCounterDao::class.java)))
    }
    // The local, remote and preference sides are combined here. The same wrapped provider is both
    // bound for other screens and read by the three use case lambdas below.
    val repository = AppGraph.single<DealbotRepositoryDataSource>(LorlazaNotificationsRepositoryFactory(
        typed(local), typed(remote), preferences, typed(LorlazaMessageMapperFactory.SingletonHolder.instance),
        { LorlazaSubscriptionPreferencesStore(context) }
    ))
    // Binding this provider, rather than a new factory, means other screens and the use cases go
    // through the same AppGraph.single wrapper.
    AppGraph.bind(DealbotRepositoryDataSource::class.java, repository)
    // The arguments are positional and follow LorlazaViewModel's constructor order. So the tracker
    // comes from SearchAnalyticsFactory, the subscription-change mapper is DealViewMapperImpl, and
    // the last three fill the error, message and menu mappers.
    val viewModel = LorlazaViewModelFactory(
        dispatchers,
        typed(LorlazaPagedListFactory.InstanceHolder.INSTANCE),
        { GetDealbotMessagesUseCase(repository.get()) },
        { ChangeDealbotNotificationsSubscriptionStateUseCase(repository.get()) },
        { GetDealbotNotificationsSubscriptionStateUseCase(repository.get()) },
        typed(SearchAnalyticsFactory({ AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java) }, { AppGraph.get(AnalyticsHelper::class.java) })),
        { DealViewMapperImpl() },
        typed(LorlazaNotificationsFactory.InstanceHolder.INSTANCE),
        typed(LorlazaUniqueIdFactory { AppGraph.get(IdProvider::class.java) }),
        typed(LorlazaNotificationsSubscriptionFactory.InstanceHolder.INSTANCE)
    )
    // Each request calls the factory again, and the result is cast to ViewModel.
    AppGraph.bindViewModel(LorlazaViewModel::class.java) { viewModel.get() as ViewModel }
    AppGraph.bind(MessageAdapterDelegate.DatePrinterHolder::class.java) {
        // A new formatter is built on each request over the context's resources, so it uses the
        // resources of the context given here.
        MessageAdapterDelegate.DatePrinterHolder(RelativeDateFormatter(context.resources, OneLetterRelativeFormatter()))
    }
    // Each request gets a new builder that diffs items with ItemDiffCallback.
    AppGraph.bind(PagedDelegatingListAdapter.PagedBuilder::class.java) { PagedDelegatingListAdapter.PagedBuilder<ListItem>(ItemDiffCallback()) }
}

/** The DI classes are raw Providers; this hands one on under the type its consumer takes. */
@Suppress("UNCHECKED_CAST")
private fun <T> typed(provider: Provider<*>): Provider<T> = Provider { provider.get() as T }
