/*
 * Registers in AppGraph the pieces of the sign-up and login flow. It builds a Moshi with a void
 * adapter and Kotlin reflection, derives a Retrofit that converts through Moshi, and binds Moshi,
 * Retrofit, the MSSU service and its remote data store. It then assembles the repository, a shared
 * semaphore provider, the analytics lifecycle callbacks and the view model factory, and binds
 * MssuViewModel to that factory. OkHttpClient, TimeSource, UseCaseSemaphore, UserRepository,
 * AppPreferencesRepository, PostDevicePreferencesContract and FirebaseAnalyticsUtilsBridge are
 * looked up inside Provider lambdas, so they need bindings by the time those providers run.
 */
@file:JvmName("MssuBindings")

package app.teldelor

import app.analytics.FirebaseAnalyticsUtilsBridge
import app.analytics.lifecycle.ActivityLifecycleCallbacks
import app.analytics.lifecycle.AnalyticsLifecycleDelegate
import app.analytics.lifecycle.MssuViewModel
import app.di.AppGraph
import app.di.LorlazaMessageFactory
import app.di.LorlazaMessagesFactory
import app.di.MssuPreferencesFactory
import app.di.MssuPreferencesSyncFactory
import app.di.MssuRepositoryProviderFactory
import app.di.MssuSemaphoreFactory
import app.di.MssuUseCaseFactory
import app.di.MssuViewModelFactory
import app.di.PresentationScreenDataMapperFactory
import app.di.ScreenDataMapperProvider
import app.di.factories.DataOutputMapperFactory
import app.di.factories.MssuDataStoreFactory
import app.di.factories.MssuRepositoryFactory
import app.di.factories.MssuRetrofitServiceFactory
import app.di.factories.QueryBuilderFactory
import app.di.providers.ApiRetrofitProvider
import app.di.providers.MoshiConverterProvider
import app.data.remote.MssuService
import app.api.mapper.ClickableUIElementMapper
import app.api.mapper.MssuMapper
import app.api.mapper.RuleMapper
import app.api.mapper.ScreenInformationMapper
import app.api.mapper.ToggleableUIElementMapper
import app.api.mapper.ValidationRulesMapper
import app.paging.TimeSource
import app.startup.NotificationSetup
import bridge.datastore.FirebaseUtilsBridgeImpl
import com.pelnono.network.validator.MssuApiResponseRepresentationValidator
import app.domain.user.UserRepository
import app.model.usecase.UseCaseSemaphore
import app.teldelor.data.MssuRemoteDataStore
import app.teldelor.repository.AppPreferencesRepository
import app.teldelor.repository.MssuRepository
import app.teldelor.repository.PostDevicePreferencesContract
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * Binds what the sign-up and login screen (MssuActivity) injects: its view model over the MSSU use cases,
 * the repository, its remote store (factories.MssuRepositoryFactory) and the sign-up-or-login service, and the
 * app's Retrofit and Moshi. The user and preferences pieces come from the graph as their parts bind them
 * (UserBindings); the flow's analytics helper is AnalyticsLifecycleDelegate over the Firebase bridge.
 * Called once, after AppGraph.init.
 */
fun bindMssuScreen() {
    // A plain Provider builds a new Moshi on each get(). Moshi tries adapters in the order they
    // are added, so VoidJsonAdapter is tried before reflection. The Retrofit converter below uses
    // this provider directly, not the Moshi bound to the graph.
    val moshi = Provider { Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build() }
    // newBuilder keeps the base Retrofit's settings, built over the graph's OkHttpClient, and only
    // adds the Moshi converter.
    val retrofit = AppGraph.single<Retrofit>(Provider {
        (ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) }.get() as Retrofit).newBuilder()
            .addConverterFactory(MoshiConverterProvider(moshi).get() as Converter.Factory).build()
    })
    AppGraph.bind(Moshi::class.java, AppGraph.single<Moshi>(moshi))
    AppGraph.bind(Retrofit::class.java, retrofit)
    // The service is created from the retrofit provider above, not by asking the graph for
    // Retrofit.
    AppGraph.bind(MssuService::class.java, AppGraph.single<MssuService>(MssuRetrofitServiceFactory(retrofit)))
    // The remote store is built from six providers. The service and Moshi are fetched from the
    // graph when the store is built, and the validator, mapper, notification setup and Firebase
    // bridge are created new.
    AppGraph.bind(MssuRemoteDataStore::class.java, AppGraph.single<MssuRemoteDataStore>(MssuRepositoryFactory(
        Provider { AppGraph.get(MssuService::class.java) },
        Provider { MssuApiResponseRepresentationValidator() },
        Provider {
            // Screen information is mapped by the clickable and toggleable element mappers, the
            // clickable one reading time from the graph's TimeSource; validation rules are mapped
            // through RuleMapper.
            MssuMapper(
                ScreenInformationMapper(ClickableUIElementMapper(AppGraph.get(TimeSource::class.java)), ToggleableUIElementMapper()),
                ValidationRulesMapper(RuleMapper())
            )
        },
        Provider { AppGraph.get(Moshi::class.java) },
        Provider { NotificationSetup() },
        Provider { FirebaseUtilsBridgeImpl() }
    )))
    // The repository is not bound in the graph; it only reaches the four use case factories of the
    // view model.
    val repository = AppGraph.single<MssuRepository>(MssuRepositoryProviderFactory(AppGraph.single(MssuDataStoreFactory(
        typed(QueryBuilderFactory.InstanceHolder.INSTANCE),
        Provider { AppGraph.get(MssuRemoteDataStore::class.java) },
        typed(DataOutputMapperFactory.InstanceHolder.INSTANCE)
    ))))
    // One provider shared by those factories, looking up UseCaseSemaphore on each get().
    val semaphore = Provider { AppGraph.get(UseCaseSemaphore::class.java) }
    // The flow's analytics helper: its screens' events go to the Firebase bridge.
    AppGraph.bind(ActivityLifecycleCallbacks::class.java, AppGraph.single<ActivityLifecycleCallbacks>(
        Provider { AnalyticsLifecycleDelegate(AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java)) }))
    // typed hands each raw DI provider on under the generic type its parameter takes.
    val viewModel = MssuViewModelFactory(
        typed(MssuUseCaseFactory(repository, semaphore)),
        typed(MssuPreferencesFactory(repository, Provider { AppGraph.get(UserRepository::class.java) },
            Provider { AppGraph.get(AppPreferencesRepository::class.java) },
            Provider { AppGraph.get(PostDevicePreferencesContract::class.java) }, semaphore)),
        typed(MssuPreferencesSyncFactory(repository, semaphore)),
        typed(MssuSemaphoreFactory(repository, semaphore)),
        Provider { AppGraph.get(ActivityLifecycleCallbacks::class.java) },
        typed(PresentationScreenDataMapperFactory(typed(ScreenDataMapperProvider.Holder.INSTANCE))),
        typed(LorlazaMessagesFactory.InstanceHolder.INSTANCE),
        typed(LorlazaMessageFactory.InstanceHolder.INSTANCE)
    )
    // Each request for MssuViewModel calls the factory's get() and casts the result.
    AppGraph.bindViewModel(MssuViewModel::class.java) { viewModel.get() as MssuViewModel }
}

/** The DI classes are raw Providers; this hands one on under the type its consumer takes. */
@Suppress("UNCHECKED_CAST")
private fun <T> typed(provider: Provider<*>): Provider<T> = Provider { provider.get() as T }
