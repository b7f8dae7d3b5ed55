/*
 * Registers the search suggestion and search history wiring in AppGraph. A Retrofit derived from
 * the app's base instance backs the suggestion service that the remote section store wraps. A
 * database-backed local store sits beside it, and the suggestion repository reaches both stores
 * through graph lookups. History runs from its own database store through
 * SearchHistoryRepositoryImpl into three use cases that the history view model factory receives.
 * Most dependencies are Provider lambdas, so the AppGraph.get calls inside them run each time get
 * is called, not while this function runs.
 */
@file:JvmName("SearchBindings")

package app.search

import adapter.SectionDelegate
import adapter.SectionItemDelegate
import androidx.lifecycle.ViewModel
import app.analytics.transmission.AnalyticsHelper
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.di.AppGraph
import app.di.SearchAnalyticsReporterFactory
import app.di.SearchHistoryClearUseCaseFactory
import app.di.SearchHistoryQueryFactory
import app.di.SearchHistoryUseCaseFactory
import app.di.SearchSuggestionsFactory
import app.di.factories.SearchSectionRepositoryFactory
import app.dispatch.DispatcherProvider
import app.image.mapper.DefaultPlaceholderMapper
import app.image.mapper.PlaceholderMapper
import app.inmemorycache.VisitedKeyStore
import app.presentation.adapter.IdProvider
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.search.history.ClearSearchHistoryUseCase
import app.search.history.DeleteSearchHistoryItemUseCase
import app.search.history.GetSearchHistoryUseCase
import app.search.history.SearchHistoryRepository
import app.search.history.SearchHistoryRepositoryImpl
import app.search.history.SearchHistoryViewModel
import app.search.suggest.SearchSuggestionsAnalyticsHelper
import app.search.suggestion.data.local.SearchHistoryLocalDataStore
import app.search.suggestion.mapper.SearchItemMapper
import app.search.suggestion.mapper.SearchSectionMapper
import app.search.suggestion.mapper.SearchSectionMapperImpl
import app.search.suggestion.repository.SearchInMemoryDataStore
import app.search.suggestion.repository.SearchSectionLocalDataStore
import app.search.suggestion.repository.SearchSectionRemoteDataStore
import app.api.mapper.OcularOnClickEventMapperImpl
import app.api.mapper.PlaceholderTypeMapperImpl
import app.api.mapper.SearchDisplayMapperImpl
import app.api.mapper.SearchSectionItemsMapperImpl
import app.api.mapper.TemplateMapperImpl
import app.api.validator.SearchSuggestionsApiResponseValidator
import app.di.factories.SearchSuggestionRetrofitServiceFactory
import app.di.factories.SearchSuggestionServiceFactory
import app.di.providers.ApiRetrofitProvider
import app.di.providers.MoshiConverterProvider
import app.di.providers.SearchSectionItemsMapperFactory
import app.di.factories.SearchSuggestionRepositoryFactory
import app.di.factories.SectionMapperFactory
import app.di.providers.DestinationDaoFactory
import app.di.providers.EmptyRepositoryProvider
import app.di.providers.HistoryRepresentationProvider
import app.di.providers.ListingStoreProvider
import app.di.providers.LocationStoreProvider
import app.di.providers.MetadataStoreProvider
import app.di.providers.PinnedStoreProvider
import app.di.providers.RemoteConfigProvider
import app.di.providers.SearchDisplayMapperProvider
import app.di.providers.SearchDisplayStoreProvider
import app.di.providers.SearchDisplayRepositoryProvider
import app.di.providers.SearchHistoryDaoProvider
import app.database.dao.ProductDao
import app.database.dao.SearchHistoryDao
import app.search.display.convert.PairToEntryListMapper
import app.di.providers.SearchSuggestionItemDaoProvider
import app.di.providers.SearchSuggestionJoinDaoProvider
import app.di.providers.SearchSuggestionListDaoProvider
import app.di.providers.SearchSuggestionSectionDaoProvider
import app.di.providers.SearchSuggestionsDaoProvider
import app.di.providers.SectionDefaultProvider
import app.di.providers.SectionLayoutMapperFactory
import app.di.providers.SponsoredStoreProvider
import app.di.providers.ThreadUpdateStoreProvider
import app.di.providers.TimeBoundProvider
import com.pelnono.database.PepperDatabase
import app.paging.TimeSource
import app.search.criteria.SearchCriteriaMapper
import com.pelnono.network.retrofit.JsonStringConverterFactory
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * Binds what the search suggestions (the home's search tab, whose view model the home binds) and the
 * search history screens take from the app's graph: the suggestion and history repositories, the
 * history view model and the row delegates. The stores the repositories read (remote and local
 * sections, the history's local store, the item mapper) come from the graph as the data layer
 * binds them; the remote sections come from the server's suggestions service bound here.
 * Called once, after AppGraph.init.
 */
fun bindSearchScreens() {
    // Each get repeats the graph lookup, so DispatcherProvider only has to be bound by the time a
    // consumer asks for it.
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    // The suggestions service sends its criteria as JSON text in the query (@AsJson).
    val moshi = Provider { AppGraph.get(Moshi::class.java) }
    // newBuilder keeps the base Retrofit's settings and converter factories. Retrofit tries
    // factories in the order they were added, so these two are consulted after the base ones.
    val retrofit = AppGraph.single<Retrofit>(Provider {
        (ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) }.get() as Retrofit).newBuilder()
            .addConverterFactory(MoshiConverterProvider(moshi).get() as Converter.Factory)
            .addConverterFactory(JsonStringConverterFactory()).build()
    })
    // One clock provider is shared by the response mapper, the remote store's factory and the
    // local store's TimeBoundProvider.
    val time = Provider { AppGraph.get(TimeSource::class.java) }
    // Each run of this lambda builds a fresh mapper chain over the TimeSource in effect at that
    // moment.
    val responseMapper = SearchSectionItemsMapperFactory {
        SearchSectionItemsMapperImpl(time.get(), SearchDisplayMapperImpl(TemplateMapperImpl(), PlaceholderTypeMapperImpl()), OcularOnClickEventMapperImpl())
    }
    // typed only relabels a provider's generic type so that it fits the factory's parameters; it
    // does not convert the value.
    AppGraph.bind(SearchSectionRemoteDataStore::class.java, AppGraph.single<SearchSectionRemoteDataStore>(SearchSuggestionServiceFactory(
        typed(SearchSuggestionRetrofitServiceFactory(retrofit)),
        { SearchCriteriaMapper() },
        { SearchSuggestionsApiResponseValidator() },
        typed(responseMapper),
        time,
        moshi
    )))
    // The suggestions' local store: the sections saved per criteria in the main database.
    val database = Provider { AppGraph.get(PepperDatabase::class.java) }
    // Every DAO provider here reads the same database provider, so sections, items, joins and
    // destinations all come from one database.
    AppGraph.bind(SearchSectionLocalDataStore::class.java, AppGraph.single<SearchSectionLocalDataStore>(SearchSuggestionRepositoryFactory(
        typed(SearchSuggestionListDaoProvider(database)),
        typed(SearchSuggestionJoinDaoProvider(database)),
        typed(SearchSuggestionsDaoProvider(database)),
        typed(SearchSuggestionSectionDaoProvider(database)),
        typed(SearchSuggestionItemDaoProvider(database)),
        typed(DestinationDaoFactory(database)),
        typed(SearchDisplayMapperProvider(typed(RemoteConfigProvider()))),
        typed(SponsoredStoreProvider()),
        typed(MetadataStoreProvider()),
        typed(ThreadUpdateStoreProvider()),
        typed(SearchDisplayStoreProvider(typed(HistoryRepresentationProvider()))),
        typed(LocationStoreProvider()),
        typed(EmptyRepositoryProvider()),
        typed(TimeBoundProvider(time)),
        typed(ListingStoreProvider()),
        typed(SectionLayoutMapperFactory()),
        typed(SectionDefaultProvider()),
        typed(PinnedStoreProvider())
    )))
    // The mapper is bound in the graph so that the section mapper and the history repository reach
    // the same binding through itemMapper.
    AppGraph.bind(SearchItemMapper::class.java, AppGraph.single<SearchItemMapper>(SectionMapperFactory()))
    val itemMapper = Provider { AppGraph.get(SearchItemMapper::class.java) }
    val sectionMapper = AppGraph.single<SearchSectionMapper> { SearchSectionMapperImpl(itemMapper.get()) }
    // Remembers, for as long as the app runs, the queries already refreshed from remote.
    val visitedQueries = AppGraph.single<SearchInMemoryDataStore> { VisitedKeyStore() }
    // The two stores are fetched from the graph by key when the factory asks for them, so this
    // repository uses whatever is bound under those keys at that moment.
    val suggestions = AppGraph.single<SearchSuggestionRepository>(SearchSectionRepositoryFactory(
        dispatchers,
        { AppGraph.get(SearchSectionRemoteDataStore::class.java) },
        { AppGraph.get(SearchSectionLocalDataStore::class.java) },
        visitedQueries,
        sectionMapper
    ))
    // The history's local store: the visited items in the main database, shown with their destinations.
    AppGraph.bind(SearchHistoryLocalDataStore::class.java, AppGraph.single<SearchHistoryLocalDataStore> {
        // This implementation has the same simple name as the imported interface, hence the full
        // package name. If a provider returns the wrong type, the cast throws ClassCastException
        // when this lambda runs.
        app.database.SearchHistoryLocalDataStore(
            SearchHistoryDaoProvider(database).get() as SearchHistoryDao,
            DestinationDaoFactory(database).get() as ProductDao,
            SearchDisplayRepositoryProvider(typed(RemoteConfigProvider())).get() as PairToEntryListMapper
        )
    })
    // The local store is looked up by key rather than captured, so the repository sees the store
    // bound just above.
    val history = AppGraph.single<SearchHistoryRepository> {
        SearchHistoryRepositoryImpl(AppGraph.get(SearchHistoryLocalDataStore::class.java), itemMapper.get())
    }
    // Both repositories are bound under their interfaces only after all of their wiring is in
    // place.
    AppGraph.bind(SearchSuggestionRepository::class.java, suggestions)
    // The history use cases below read this same provider, so graph consumers and the history view
    // model share one repository binding.
    AppGraph.bind(SearchHistoryRepository::class.java, history)
    // IdProvider must already be bound in the graph when the history view model is first created.
    val idProvider = Provider { AppGraph.get(IdProvider::class.java) }
    val placeholders = AppGraph.single<PlaceholderMapper> { DefaultPlaceholderMapper() }
    val analytics = AppGraph.single<SearchSuggestionsAnalyticsHelper>(SearchAnalyticsReporterFactory(
        { AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java) },
        { AppGraph.get(AnalyticsHelper::class.java) }
    ))

    // Each use-case provider builds a new factory over the same history provider whenever it is
    // asked, so all three operations reach the same repository.
    val historyViewModel = SearchSuggestionsFactory(
        dispatchers,
        Provider<GetSearchHistoryUseCase> { SearchHistoryQueryFactory(history).get() },
        Provider<DeleteSearchHistoryItemUseCase> { SearchHistoryUseCaseFactory(history).get() },
        Provider<ClearSearchHistoryUseCase> { SearchHistoryClearUseCaseFactory(history).get() },
        analytics,
        idProvider,
        placeholders
    )
    // Each run of this lambda calls historyViewModel.get, and the cast makes a factory that yields
    // a non-ViewModel fail at this point.
    AppGraph.bindViewModel(SearchHistoryViewModel::class.java) { historyViewModel.get() as ViewModel }

    // The suggestions and the search results' lists open results and filters through the search navigator.
    AppGraph.bind(app.navigation2.SearchNavigator::class.java, AppGraph.single<app.navigation2.SearchNavigator> { app.navigation3.SearchNavigator() })
    // This lambda and the next one construct a new factory each time they run.
    AppGraph.bind(SectionDelegate.Factory::class.java) { SectionDelegate.Factory() }
    AppGraph.bind(SectionItemDelegate.Factory::class.java) { SectionItemDelegate.Factory() }
    // Here the lambda returns the existing companion object itself, so every run yields the same
    // instance.
    AppGraph.bind(SectionItemDelegate.Companion::class.java) { SectionItemDelegate.Companion }
    // The factory is referenced as a value rather than constructed, so the lambda returns the same
    // instance each time.
    AppGraph.bind(EmptyViewDelegate.EmptyViewDelegateFactory::class.java) { EmptyViewDelegate.EmptyViewDelegateFactory }
    // The suggestions, the history and the command handlers (group-filter sheet) open destinations through the router.
    AppGraph.bind(app.navigation2.DestinationRouter::class.java) { app.navigation3.DestinationNavigator() }
}

/**
 * T is erased, so this cast is unchecked. A wrongly typed provider is not caught here and fails
 * with ClassCastException where the caller uses the value as its concrete type.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> typed(provider: Provider<*>): Provider<T> = Provider { provider.get() as T }
