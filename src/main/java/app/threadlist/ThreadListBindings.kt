/*
 * Wires the thread list screen as a chain of Providers. A Moshi instance and a Retrofit service
 * feed the remote data store, and the main database's DAOs feed the local store. Both stores feed
 * the thread and thread list repositories. The list repository and the country configuration feed
 * the criteria preprocessor. That preprocessor goes to the use cases that read lists, pinned
 * threads, banners and sponsored slots, and to the page filter. Later providers read earlier ones
 * with get() inside their lambdas, so each local value must be declared before the values that use
 * it.
 */
@file:JvmName("ThreadListBindings")

package app.threadlist

import android.content.Context
import app.account.prefs.AppPreferences
import app.account.prefs.AuthenticatedUserLocalStore
import app.db.dao.AuthenticatedUserDao
import app.account.prefs.SharedPreferencesAdapter
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.analytics.dispatch.AnalyticsEventSender
import app.api.mapper.OcularOnClickEventMapperImpl
import app.api.mapper.PlaceholderTypeMapperImpl
import app.api.mapper.SearchDisplayMapperImpl
import app.api.mapper.TemplateMapperImpl
import app.apprating.AppRatingCardConfigRepository
import app.apprating.AppRatingCardPositionUseCaseImpl
import app.banner.ListBannerRepository
import app.check.source.ThreadListRepositoryImpl
import app.check.source.ThreadLocalDataStore
import app.check.source.ThreadRepositoryImpl
import app.common.DefaultPreferencesWrapper
import app.country.CountryConfigurationStore
import app.data.remote.ThreadRemoteDataStoreImpl
import app.data.remote.ThreadService
import app.di.AppGraph
import app.navigation2.ExternalLinkNavigator
import app.navigation3.ShareDelegate
import app.di.AppProviders
import app.database.dao.ThreadDao4
import app.di.factories.ThreadLocalDataStoreFactory
import app.core.data.dao.wrapper.DeleteWithDependenciesDaoWrapperImpl
import app.database.ListBannerLocalDataStore
import app.database.SponsoredItemLocalDataStoreImpl
import app.thread.list.sponsored.SponsoredItemRepository
import com.pelnono.database.PepperDatabase
import app.di.providers.ApiErrorAdapterFactoryProvider
import app.di.providers.ApiRetrofitProvider
import app.di.providers.BannerDaoProvider
import app.di.providers.CriteriaAdapterProvider
import app.di.providers.CriteriaBannerDaoProvider
import app.di.providers.CriteriaPinnedDaoProvider
import app.di.providers.CriteriaSponsoredDaoProvider
import app.di.providers.CriteriaThreadListDaoProvider
import app.di.providers.CriteriaThreadOrderDaoProvider
import app.di.providers.JsonConverterFactoryProvider
import app.di.providers.MoshiConverterProvider
import app.di.providers.MoshiProvider
import app.di.providers.OcularOnClickEventDaoFactory
import app.di.providers.PepperThreadDaoProvider
import app.di.providers.PinnedThreadMetadataDaoProvider
import app.di.providers.PriceComparisonProductDaoProvider
import app.di.providers.PriceComparisonTitleDaoProvider
import app.di.providers.RawAdapterProvider
import app.di.providers.SearchHistoryDaoProvider
import app.di.providers.SearchSuggestionDisplayDaoFactory
import app.di.providers.ThreadDaoProvider
import app.di.providers.ThreadGroupDaoProvider
import app.di.providers.VoidAdapterProvider
import app.dispatch.DispatcherProvider
import app.exploration.GetExplorationListUseCase
import app.exploration.GetExplorationListUseCaseImpl
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.model.ads.AdsConfigurationStandIn
import app.model.auth.IsUserAuthenticated
import app.model.auth.IsUserAuthenticatedUseCase
import app.navigation2.BitmapProvider
import app.navigation3.ImageTransformFactory
import app.network.header.IncludeCountersHeaderBuilder
import app.paging.TimeSource
import app.presentation.adapter.BoundaryTracker
import app.presentation.adapter.IdProvider
import app.presentation.adapter.LinearBoundaryCallback
import app.thread.ThreadRepository
import app.thread.list.CriteriaPreprocessor
import app.thread.list.ThreadListRepository
import bridge.datastore.SettingsBridgeImpl
import com.squareup.moshi.Moshi
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import javax.inject.Provider
import app.navigation2.VoteNavigator
import app.navigation.CommandHandler
import app.navigation2.AppNavigator
import app.navigation2.DestinationRouter
import app.navigation3.OcularNavigator

/**
 * Binds what the thread list screen injects into the app's graph: the card date formatter's factory,
 * the image binders' factory with the transformations its cards' images go through, and its view
 * models' factory over the thread data path: the thread service on the
 * app's server, the thread and thread list repositories over it and the thread store, and the use
 * cases of lists, pages, votes, bookmarks, pinned threads, banners and sponsored slots.
 * Called once, after AppGraph.init; what it takes from other parts is read when first used.
 */
fun bindThreadList(context: Context) {
    // Bound with a plain lambda, while most bindings after it hand AppGraph.single a provider; the
    // formatter factory needs nothing from the graph.
    AppGraph.bind(InstanceInfoFormatter.InstanceInfoFormatterFactory::class.java) { InstanceInfoFormatter.InstanceInfoFormatterFactory() }
    // BitmapProvider is bound before the view binder factory, whose lambda reads it from the graph
    // whenever that factory is asked for.
    AppGraph.bind(BitmapProvider::class.java, AppGraph.single<BitmapProvider> { ImageTransformFactory() })
    AppGraph.bind(InstanceViewBinder.ViewBinderFactory::class.java) { InstanceViewBinder.ViewBinderFactory(AppGraph.get(BitmapProvider::class.java)) }
    // A tap on a card opens the thread's screen; "get deal" opens the deal's link.
    AppGraph.bind(VoteNavigator::class.java, AppGraph.single<VoteNavigator> { OcularNavigator() })
    AppGraph.bind(ExternalLinkNavigator::class.java, AppGraph.single<ExternalLinkNavigator> { ShareDelegate() })
    // A tap on a list banner opens its destination through the screen's command handler.
    AppGraph.bind(CommandHandler.CommandHandlerFactory::class.java) {
        // AppNavigator and DestinationRouter are read from the graph each time this lambda runs,
        // so they must be bound before the first command handler factory is requested.
        CommandHandler.CommandHandlerFactory(AppGraph.get(AppNavigator::class.java), AppGraph.get(DestinationRouter::class.java))
    }
    // These look the graph up on every get() instead of holding an instance, so what they read
    // only has to be bound by the time a provider that uses them runs.
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    val time = Provider { AppGraph.get(TimeSource::class.java) }
    // Moshi is built from four adapter providers; typed() casts each raw DI provider to the type
    // MoshiProvider takes. The result is shared by the service's converter and the remote store.
    val moshi = AppGraph.single<Moshi>(MoshiProvider(
        typed(ApiErrorAdapterFactoryProvider.SingletonHolder.instance), typed(VoidAdapterProvider.InstanceHolder.instance),
        typed(RawAdapterProvider.InstanceHolder.instance), typed(CriteriaAdapterProvider.InstanceHolder.instance)
    ))
    // The list criteria go to the server as JSON in one query value (@AsJson).
    val service = AppGraph.single<ThreadService>(Provider {
        (ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) }.get() as Retrofit).newBuilder()
            .addConverterFactory(JsonConverterFactoryProvider.SingletonHolder.INSTANCE.get() as Converter.Factory)
            .addConverterFactory(MoshiConverterProvider(moshi).get() as Converter.Factory).build()
            .create(ThreadService::class.java)
    })
    // The remote store gets the service, Moshi and time source from the providers above and builds
    // its event, search display and template mappers fresh. It also gets a counters header builder
    // backed by its own AuthenticatedUserLocalStore over the graph's AuthenticatedUserDao.
    val remote = AppGraph.single<ThreadRemoteDataStoreImpl>(Provider {
        ThreadRemoteDataStoreImpl(
            service.get(), moshi.get(), time.get(), OcularOnClickEventMapperImpl(),
            SearchDisplayMapperImpl(TemplateMapperImpl(), PlaceholderTypeMapperImpl()),
            IncludeCountersHeaderBuilder(AuthenticatedUserLocalStore(dispatchers.get(), AppGraph.get(AuthenticatedUserDao::class.java)))
        )
    })
    // The thread lists, their pinned threads, banners and ad slots are kept in the main database.
    val database = Provider { AppGraph.get(PepperDatabase::class.java) }
    // ThreadLocalDataStoreFactory builds the local store from the time source, fourteen DAO
    // providers over the same database provider, and one more provider for the delete wrapper
    // below.
    val store = AppGraph.single<ThreadLocalDataStore>(ThreadLocalDataStoreFactory(
        time, typed(CriteriaThreadListDaoProvider(database)), typed(CriteriaThreadOrderDaoProvider(database)),
        typed(CriteriaPinnedDaoProvider(database)), typed(PinnedThreadMetadataDaoProvider(database)),
        typed(CriteriaSponsoredDaoProvider(database)), typed(CriteriaBannerDaoProvider(database)), typed(BannerDaoProvider(database)),
        typed(PriceComparisonTitleDaoProvider(database)), typed(PriceComparisonProductDaoProvider(database)),
        typed(SearchHistoryDaoProvider(database)), typed(SearchSuggestionDisplayDaoFactory(database)),
        typed(OcularOnClickEventDaoFactory(database)), typed(ThreadGroupDaoProvider(database)), typed(PepperThreadDaoProvider(database)),
        Provider {
            // run makes the database the receiver, so the DAO accessors are its own. The wrapper
            // gathers DAOs such as the thread list, gap, comment, pin, metadata, group and
            // location ones, plus ThreadDao4, into one object.
            database.get().run {
                DeleteWithDependenciesDaoWrapperImpl(
                    criteriaThreadListDao(), threadListDao(), threadGapDao(), commentDao(), commentGapDao(), updateDao(), additionalInfoDao(),
                    activitiesDao(), actionDao(), criteriaPinnedThreadDao(), pinnedThreadMetadataDao(), threadMetadataDao(), threadGroupDao(),
                    threadLocationDao(), ThreadDaoProvider(database).get() as ThreadDao4
                )
            }
        }
    ))
    // Banners come from the database alone, with no remote store; the time source is read when
    // this provider runs.
    val banners = AppGraph.single<ListBannerRepository>(Provider {
        database.get().run {
            ListBannerLocalDataStore(criteriaListBannerDao(), destinationDao(), priceComparisonTitleDao(), priceComparisonProductDao(), listBannerMetadataDao(), time.get())
        }
    })
    // Sponsored slots also come only from the database, from its destination and
    // criteria-sponsored DAOs.
    val sponsored = AppGraph.single<SponsoredItemRepository>(Provider {
        database.get().run { SponsoredItemLocalDataStoreImpl(destinationDao(), criteriaSponsoredThreadDao()) }
    })
    // One thread repository over the remote and local stores. The same provider is bound in the
    // graph, which is how the submission check's use case reaches it. The vote, bookmark and
    // sponsored fetch use cases below also use it directly.
    val threads = AppGraph.single<ThreadRepository>(Provider { ThreadRepositoryImpl(remote.get(), store.get()) })
    AppGraph.bind(ThreadRepository::class.java, threads)
    // The list repository shares the remote and local stores with the thread repository. Its
    // settings come through a SharedPreferencesAdapter whose bridge is given a lambda that reads
    // DefaultPreferencesWrapper from the graph.
    val lists = AppGraph.single<ThreadListRepository>(Provider {
        ThreadListRepositoryImpl(
            remote.get(), store.get(),
            SharedPreferencesAdapter(SettingsBridgeImpl(context) { AppGraph.get(DefaultPreferencesWrapper::class.java) }),
            dispatchers.get()
        )
    })
    AppGraph.bind(ThreadListRepository::class.java, lists)
    AppGraph.bind(ListBannerRepository::class.java, banners)
    // Built from the list repository and a country configuration store over AppPreferences. Every
    // use case below that works on criteria gets it through preprocessor.get(), so reads, paging
    // and sponsored deletion all prepare criteria the same way.
    val preprocessor = AppGraph.single<CriteriaPreprocessor>(Provider { AppProviders.createCriteriaPreprocessor(lists.get(), CountryConfigurationStore(AppPreferences(context))) })
    // The vote use case and both bookmark use cases check sign-in through this.
    val signedIn = Provider { AppGraph.get(IsUserAuthenticatedUseCase::class.java) }
    val ratingCard = Provider { AppGraph.get(AppRatingCardConfigRepository::class.java) }
    // Combines the list source, pinned threads, banners and sponsored items, all on prepared
    // criteria, with the rating card's position.
    val exploration = AppGraph.single<GetExplorationListUseCase>(Provider {
        GetExplorationListUseCaseImpl(
            AppGraph.get(IsUserAuthenticated::class.java),
            AppProviders.createThreadListSource(preprocessor.get(), lists.get()),
            AppProviders.createGetPinnedThreadListUseCase(preprocessor.get(), lists.get()),
            AppProviders.createGetListBannerListUseCase(preprocessor.get(), banners.get()),
            AppProviders.createGetSponsoredItemListUseCase(preprocessor.get(), sponsored.get()),
            AppRatingCardPositionUseCaseImpl(ratingCard.get()),
            AdsConfigurationStandIn()
        )
    })
    // All of the view model's use cases are built inside this provider, so they are created when
    // it runs. The sponsored-slot trafficker gets the deleter, updater, fetcher and the user's
    // privacy choices. The bookmark use cases take the list repository as well as the thread
    // repository.
    AppGraph.bind(ThreadListViewModelFactory::class.java, AppGraph.single<ThreadListViewModelFactory>(Provider {
        AppProviders.createThreadListViewModelFactory(
            dispatchers.get(),
            AppProviders.createReducerDependencies(dispatchers.get(), AppGraph.get(IdProvider::class.java), time.get()),
            BoundaryTracker.BoundaryCallbackHolder(LinearBoundaryCallback()),
            AppProviders.createTraffickerDependencies(
                context, dispatchers.get(),
                AppProviders.createSponsoredThreadDeleter(preprocessor.get(), sponsored.get()),
                AppProviders.createSponsoredThreadUpdater(sponsored.get()),
                AppProviders.createSponsoredThreadFetcher(threads.get()),
                AppGraph.get(GetUserPrivacyChoicesValuesUseCase::class.java)
            ),
            exploration.get(),
            AppGraph.get(AnalyticsEventSender::class.java),
            AppProviders.createThreadListFilter(preprocessor.get(), lists.get()),
            AppProviders.createVoteOnThreadUseCase(signedIn.get(), threads.get()),
            AppProviders.createAddThreadBookmarkUseCase(signedIn.get(), threads.get(), lists.get()),
            AppProviders.createRemoveThreadBookmarkUseCase(signedIn.get(), threads.get(), lists.get()),
            AppProviders.createHidePinnedThreadUseCase(lists.get()),
            AppProviders.createUnhidePinnedThreadUseCase(lists.get()),
            AppProviders.createThreadAnalyticsDelegate(AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java)),
            AppProviders.createHideListBannerUseCase(banners.get()),
            AppProviders.createMarkAppRatingCardInteractedUseCase(ratingCard.get())
        )
    }))
}

/** The DI classes are raw Providers; this hands one on under the type its consumer takes. */
@Suppress("UNCHECKED_CAST")
private fun <T> typed(provider: Provider<*>): Provider<T> = Provider { provider.get() as T }
