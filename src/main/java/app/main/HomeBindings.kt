@file:JvmName("HomeBindings")

package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import app.account.prefs.ApplicationUsageLocalStore
import app.apprating.AppRatingCardConfigRepository
import app.apprating.ApplicationUsageMonitoringViewModel
import app.bririnia.BririniaViewModel
import app.data.bririnia.BririniaLocalDataStore
import app.di.AppGraph
import app.di.CardVisibilityUseCaseFactory
import app.di.GroupsFilteringHelperFactory
import app.di.GroupsFilteringResetFactory
import app.di.GroupsFilteringUseCaseFactory
import app.di.KeywordAlertsOnboardingFactory
import app.di.KeywordAlertsOnboardingFactory2
import app.di.LorlazaSettingsFactory
import app.di.MoneyMessageVisibilityFactory
import app.di.MoneyMessageVisibilityFactory2
import app.di.OnboardingViewModelFactory
import app.di.ThreadListViewCountFactory
import app.di.UserRepositoryFactory
import app.di.GetSearchSuggestionsFactory
import app.di.SearchAnalyticsReporterFactory
import app.di.SearchHistoryRepositoryFactory
import app.di.providers.AuthenticatedUseCaseFactory
import app.domain.user.AuthenticatedUserUseCase
import app.domain.user.IsUserAuthenticatedImpl
import app.model.auth.IsUserAuthenticated
import app.di.providers.UserAuthenticationUseCaseFactory
import app.image.mapper.DefaultPlaceholderMapper
import app.image.mapper.DefaultProfileImageMapper
import app.search.SearchSuggestionRepository
import app.search.history.SearchHistoryRepository
import app.search.suggest.SearchSuggestionsViewModel
import app.user.AuthenticatedUserViewModel
import app.di.AnalyticsBridgeFactory
import app.di.ConsentUseCaseFactory
import app.di.SetPrivacyChoicesUseCaseFactory
import app.di.UserPrivacyChoicesFactory
import app.di.UserPrivacyChoicesFactory2
import app.di.UserPrivacyChoicesUseCaseFactory
import app.di.PrivacyChoicesHelperFactory
import app.di.PrivacyChoicesUseCaseFactory
import app.account.prefs.UserPrivacyChoicesLocalStoreImpl
import app.analytics.dispatch.ConsentUpdater
import app.analytics.transmission.AnalyticsHelper
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.deviceinfo.ScheduleDeviceInfoTransmissionRepository
import app.data.repository.deviceinfo.ScheduleDeviceInfoTransmissionRemoteDataStore
import app.di.PostDeviceSchedulerFactory
import app.di.ScheduleDeviceInfoRemoteFactory
import app.di.ScheduleDeviceInfoRepositoryFactory
import app.notifications.work.WorkManagerWrapper
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.paging.TimeSource
import app.privacy.choices.PrivacyChoicesProvider
import app.zalletor.UserPrivacyChoicesViewModel
import app.zalletor.PrivacyChoicesHandler
import data.userprivacychoices.UserPrivacyChoicesLocalStore
import data.userprivacychoices.UserPrivacyChoicesRepositoryImpl
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase
import domain.userprivacychoices.UserPrivacyChoicesRepository
import app.di.factories.BririniaRepositoryFactory
import app.di.factories.ReadStoreFactory
import app.di.factories.StoreAdapterFactory
import app.di.factories.StoreBackedFactory
import app.di.factories.StoreWrapperFactory
import app.di.factories.StoreWrapperFactory2
import app.di.providers.BririniaRepositoryProvider
import app.di.providers.DiscussionListViewModelFactory
import app.di.providers.RepositoryWrapperProvider
import app.di.providers.UserInfoUseCaseFactory
import app.di.providers.UserProfileUseCaseFactory
import app.dispatch.DispatcherProvider
import app.domain.user.UserActivityCountersUseCase
import app.domain.user.UserRepository
import app.domain.user.UserSettingsUseCase
import app.image.binding.AppInstanceInfoCache
import app.inmemorycache.BririniaLocalDataStoreImpl
import app.model.auth.IsUserAuthenticatedUseCase
import app.navigation.SelectionViewModel
import app.navigation.VisibilityViewModel
import app.di.ErrorTransformerProvider
import app.di.ThreadCreationViewModelFactory
import app.threadlist.ThreadCreationViewModel
import app.presentation.adapter.ClassIdRegistry
import app.presentation.adapter.IdProvider
import app.thread.list.GetThreadListUseCase
import app.thread.list.GetThreadListUseCaseImpl
import app.user.data.AuthenticatedUserSource
import app.db.dao.AnonymousUserDataDao
import app.di.factories.AnonymousUserRepositoryFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Binds what the home screen (MainActivity) injects into the app's graph: the injector it hands its
 * fragments, the id provider, the instance info cache, and its view models with the onboarding,
 * app-rating, money message and mascot card use cases over the application usage preferences, and
 * the privacy choices, search suggestions and signed-in user view models.
 * Called once, after AppGraph.init.
 */
fun bindHomeScreen(context: Context) {
    // The home tabs and the profile open the other screens through the app's navigator.
    AppGraph.bind(app.navigation2.AppNavigator::class.java, AppGraph.single<app.navigation2.AppNavigator> { app.navigation3.AppNavigator() })
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    // One preferences store holds every usage flag and counter.
    val usage = AppGraph.single<ApplicationUsageLocalStore> { ApplicationUsageLocalStore(context, dispatchers.get()) }
    // The app-rating card's visibility value, which the thread lists also read and set.
    val ratingCard = AppGraph.single<AppRatingCardConfigRepository>(StoreBackedFactory(AppGraph.single(usage)))
    AppGraph.bind(AppRatingCardConfigRepository::class.java, ratingCard)
    val groupFiltering = AppGraph.single<Any>(StoreWrapperFactory2(AppGraph.single(usage)))
    val keywordAlerts = AppGraph.single<Any>(ReadStoreFactory(AppGraph.single(usage)))
    val moneyMessage = AppGraph.single<Any>(StoreWrapperFactory(AppGraph.single(usage)))
    // Whether a user is logged in, as the user repository tells; screens that vote or save threads ask it too.
    val isUserAuthenticated = AppGraph.single<IsUserAuthenticatedUseCase>(UserRepositoryFactory { AppGraph.get(UserRepository::class.java) })
    AppGraph.bind(IsUserAuthenticatedUseCase::class.java, isUserAuthenticated)
    val onboardingViewModel = OnboardingViewModelFactory(
        dispatchers,
        AppGraph.single(CardVisibilityUseCaseFactory(ratingCard)),
        AppGraph.single(ThreadListViewCountFactory(AppGraph.single(StoreAdapterFactory(AppGraph.single(usage))))),
        AppGraph.single(GroupsFilteringResetFactory(AppGraph.single(groupFiltering))),
        AppGraph.single(MoneyMessageVisibilityFactory(AppGraph.single(moneyMessage))),
        AppGraph.single(MoneyMessageVisibilityFactory2(AppGraph.single(moneyMessage))),
        AppGraph.single(GroupsFilteringHelperFactory(AppGraph.single(groupFiltering))),
        AppGraph.single(KeywordAlertsOnboardingFactory2(AppGraph.single(keywordAlerts), isUserAuthenticated)),
        AppGraph.single(GroupsFilteringUseCaseFactory(AppGraph.single(groupFiltering))),
        AppGraph.single(KeywordAlertsOnboardingFactory(AppGraph.single(keywordAlerts))),
    )
    AppGraph.bindViewModel(ApplicationUsageMonitoringViewModel::class.java) { onboardingViewModel.get() }

    // The mascot card ids arrive in server headers and are kept in memory for the screen.
    val bririnia = AppGraph.single<BririniaLocalDataStore> { BririniaLocalDataStoreImpl() }
    AppGraph.bind(BririniaLocalDataStore::class.java, bririnia)
    val bririniaViewModel = BririniaRepositoryProvider(dispatchers, AppGraph.single(RepositoryWrapperProvider(AppGraph.single(BririniaRepositoryFactory(bririnia)))))
    AppGraph.bindViewModel(BririniaViewModel::class.java) { bririniaViewModel.get() as ViewModel }
    AppGraph.bindViewModel(VisibilityViewModel::class.java) { LorlazaSettingsFactory.InstanceHolder.INSTANCE.get() as ViewModel }
    // The home tabs: the item selected in a list, and the post-a-thread menu of the toolbar.
    AppGraph.bindViewModel(SelectionViewModel::class.java) { ErrorTransformerProvider.Holder.INSTANCE.get() as ViewModel }
    val threadCreation = ThreadCreationViewModelFactory(dispatchers, isUserAuthenticated)
    AppGraph.bindViewModel(ThreadCreationViewModel::class.java) { threadCreation.get() as ViewModel }

    // The privacy choices, checked first on every start, kept in their own preferences.
    val time = Provider { AppGraph.get(TimeSource::class.java) }
    val scope = AppGraph.single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
    // Saving them sends the device with the choices: PostDeviceRepository enqueues PostDeviceWorker.
    val postDevice = AppGraph.single<ScheduleDeviceInfoTransmissionRemoteDataStore>(PostDeviceSchedulerFactory { AppGraph.get(WorkManagerWrapper::class.java) })
    val schedule = AppGraph.single<ScheduleDeviceInfoTransmissionUseCase>(
        ScheduleDeviceInfoRepositoryFactory(AppGraph.single<ScheduleDeviceInfoTransmissionRepository>(ScheduleDeviceInfoRemoteFactory(postDevice))))
    AppGraph.bind(ScheduleDeviceInfoTransmissionUseCase::class.java, schedule)
    val choicesStore = AppGraph.single<UserPrivacyChoicesLocalStore> { UserPrivacyChoicesLocalStoreImpl(context, time.get()) }
    val choices = AppGraph.single<UserPrivacyChoicesRepository> { UserPrivacyChoicesRepositoryImpl(PrivacyChoicesProvider(), choicesStore.get(), schedule.get()) }
    val choiceValues = AppGraph.single<GetUserPrivacyChoicesValuesUseCase>(PrivacyChoicesHelperFactory(choices))
    AppGraph.bind(GetUserPrivacyChoicesValuesUseCase::class.java, choiceValues)
    // The settings screen reports the privacy options it opens through the same helper.
    val privacyAnalytics = AppGraph.single<PrivacyChoicesHandler>(AnalyticsBridgeFactory({ AppGraph.get(AnalyticsHelper::class.java) }, scope, { AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java) }, dispatchers))
    AppGraph.bind(PrivacyChoicesHandler::class.java, privacyAnalytics)
    val privacyViewModel = UserPrivacyChoicesFactory2(
        dispatchers,
        choiceValues,
        AppGraph.single(SetPrivacyChoicesUseCaseFactory(AppGraph.single(UserPrivacyChoicesFactory(choices)), schedule)),
        AppGraph.single(PrivacyChoicesUseCaseFactory(choices, time, scope, AppGraph.single(app.di.factories.UserPrivacyChoicesFactory(choicesStore)))),
        AppGraph.single(ConsentUseCaseFactory(AppGraph.single(UserPrivacyChoicesUseCaseFactory(choices)), schedule)),
        { AppGraph.get(ConsentUpdater::class.java) },
        privacyAnalytics,
    )
    AppGraph.bindViewModel(UserPrivacyChoicesViewModel::class.java) { privacyViewModel.get() as ViewModel }

    // The search suggestions under the toolbar's search view and the signed-in user in the header.
    val searchViewModel = GetSearchSuggestionsFactory(
        AppGraph.single(SearchHistoryRepositoryFactory({ AppGraph.get(SearchSuggestionRepository::class.java) }, { AppGraph.get(SearchHistoryRepository::class.java) })),
        { AppGraph.get(IdProvider::class.java) },
        { DefaultPlaceholderMapper() },
        { DefaultProfileImageMapper() },
        AppGraph.single(SearchAnalyticsReporterFactory({ AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java) }, { AppGraph.get(AnalyticsHelper::class.java) })),
    )
    AppGraph.bindViewModel(SearchSuggestionsViewModel::class.java) { searchViewModel.get() as ViewModel }
    // Whether a user is logged in, followed as the repository's current user changes, and that user's account.
    val userRepository = Provider { AppGraph.get(UserRepository::class.java) }
    val isLoggedIn = AppGraph.single<IsUserAuthenticated> { IsUserAuthenticatedImpl(userRepository.get()) }
    AppGraph.bind(IsUserAuthenticated::class.java, isLoggedIn)
    AppGraph.bind(AuthenticatedUserUseCase::class.java, AppGraph.single<AuthenticatedUserUseCase>(UserAuthenticationUseCaseFactory(isLoggedIn, userRepository)))
    val userViewModel = AuthenticatedUseCaseFactory(dispatchers) { AppGraph.get(AuthenticatedUserUseCase::class.java) }
    AppGraph.bindViewModel(AuthenticatedUserViewModel::class.java) { userViewModel.get() as ViewModel }

    AppGraph.bind(IdProvider::class.java) { AppGraph.get(ClassIdRegistry::class.java) }
    // The discussion list's last group filter, kept in the preferences database for the header.
    val deviceUser = AppGraph.single<AuthenticatedUserSource>(AnonymousUserRepositoryFactory(dispatchers) { AppGraph.get(AnonymousUserDataDao::class.java) })
    AppGraph.bind(GetThreadListUseCase::class.java, AppGraph.single<GetThreadListUseCase> { GetThreadListUseCaseImpl(deviceUser.get()) })
    // The cache follows the user's profile and counters for as long as the app runs.
    AppGraph.bind(AppInstanceInfoCache::class.java, AppGraph.single<AppInstanceInfoCache>(DiscussionListViewModelFactory(
        AppGraph.single<CoroutineScope> { CoroutineScope(SupervisorJob()) },
        dispatchers,
        AppGraph.single<UserSettingsUseCase>(UserInfoUseCaseFactory { AppGraph.get(UserRepository::class.java) }),
        AppGraph.single<UserActivityCountersUseCase>(UserProfileUseCaseFactory { AppGraph.get(UserRepository::class.java) }),
        { AppGraph.get(GetThreadListUseCase::class.java) },
    )))
    // Fragments of the home screen that inject themselves through it get the app's graph.
    AppGraph.bind(DispatchingAndroidInjector::class.java) {
        DispatchingAndroidInjector_Factory.newInstance<Any>(emptyMap(), GraphInjectorFactories)
    }
}

/** Hands every class the injector that fills its @Inject fields from the app's graph. */
private object GraphInjectorFactories : AbstractMap<String, Provider<AndroidInjector.Factory<*>>>() {
    private val factory = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { AppGraph.injectMembers(it) } } }

    override val entries: Set<Map.Entry<String, Provider<AndroidInjector.Factory<*>>>> = emptySet()

    override fun get(key: String): Provider<AndroidInjector.Factory<*>> = factory
}
