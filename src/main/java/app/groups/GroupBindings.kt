@file:JvmName("GroupBindings")

package app.groups

import androidx.lifecycle.ViewModel
import app.account.prefs.AnonymousUserPreferencesLocalDataStoreImpl
import app.analytics.dispatch.AnalyticsEventSender
import app.data.group.GroupLocalDataStore
import app.data.group.GroupRemoteDataStore
import app.db.dao.AnonymousUserDataDao
import app.di.AppGraph
import app.navigation.CommandHandler
import app.navigation2.AppNavigator
import app.navigation2.DestinationRouter
import app.di.DefaultGroupListAnalyticsFactory
import app.di.ForumDefaultGroupsFactory
import app.di.GroupFilterControllerFactory
import app.thread.list.SaveDiscussionListCurrentGroupFilter
import app.threadlist.DiscussionListViewModel
import app.di.factories.GroupRepositoryFactory
import app.di.factories.GroupRepositoryImplFactory
import app.di.factories.GroupRetrofitServiceFactory
import app.di.factories.GroupServiceFactory
import app.di.providers.ApiRetrofitProvider
import app.di.providers.MoshiConverterProvider
import app.dispatch.DispatcherProvider
import app.groups.list.GroupListViewModel
import app.groups.list.SelectableGroupListViewModel
import group.list.adapter.SelectableGroupAdapterDelegate
import app.model.group.GetDefaultGroupList
import app.model.group.GroupRepositoryDataSource
import app.presentation.adapter.IdProvider
import app.user.data.AuthenticatedUserSource
import com.pelnono.database.PepperDatabase
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * Binds what the group screens (the group list and the group-filter sheet) take from the app's
 * graph: the group repository over the group service and the groups tables, the stored discussion
 * group filter, the discussions screen's view model that stores it, the two view models over the default group list and the sheet's row delegate. Called once, after
 * AppGraph.init and the sign-up screen's bindings (which bind Moshi).
 */
fun bindGroupScreens() {
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    val moshi = Provider { AppGraph.get(Moshi::class.java) }
    val retrofit = AppGraph.single<Retrofit>(Provider {
        (ApiRetrofitProvider { AppGraph.get(OkHttpClient::class.java) }.get() as Retrofit).newBuilder()
            .addConverterFactory(MoshiConverterProvider(moshi).get() as Converter.Factory).build()
    })
    val database = Provider { AppGraph.get(PepperDatabase::class.java) }
    val remote = AppGraph.single<GroupRemoteDataStore>(GroupServiceFactory(typed(GroupRetrofitServiceFactory(retrofit)), moshi))
    val local = AppGraph.single<GroupLocalDataStore>(GroupRepositoryFactory(
        Provider { database.get().groupDao() },
        Provider { database.get().groupListDao() },
        dispatchers
    ))
    val groupFilter = AppGraph.single<AuthenticatedUserSource>(Provider {
        AnonymousUserPreferencesLocalDataStoreImpl(dispatchers.get(), AppGraph.get(AnonymousUserDataDao::class.java))
    })
    val repository = AppGraph.single<GroupRepositoryDataSource>(GroupRepositoryImplFactory(remote, local, groupFilter, dispatchers))
    AppGraph.bind(GroupRepositoryDataSource::class.java, repository)

    val defaultGroupList = Provider { GetDefaultGroupList(repository.get()) }
    val analytics = Provider { AppGraph.get(AnalyticsEventSender::class.java) }
    val idProvider = Provider { AppGraph.get(IdProvider::class.java) }
    AppGraph.bindViewModel(GroupListViewModel::class.java) {
        DefaultGroupListAnalyticsFactory(dispatchers, defaultGroupList, analytics, idProvider).get() as ViewModel
    }
    AppGraph.bindViewModel(SelectableGroupListViewModel::class.java) {
        ForumDefaultGroupsFactory(dispatchers, defaultGroupList, analytics, idProvider).get() as ViewModel
    }
    AppGraph.bind(SelectableGroupAdapterDelegate.Companion::class.java) { SelectableGroupAdapterDelegate.Companion }
    // The group-filter sheet runs its commands (snackbars, destinations) through the app's navigators.
    AppGraph.bind(CommandHandler.CommandHandlerFactory::class.java) {
        CommandHandler.CommandHandlerFactory(AppGraph.get(AppNavigator::class.java), AppGraph.get(DestinationRouter::class.java))
    }
    // The discussions screen keeps the group picked in the filter sheet through its view model.
    AppGraph.bindViewModel(DiscussionListViewModel::class.java) {
        GroupFilterControllerFactory(dispatchers, Provider { SaveDiscussionListCurrentGroupFilter(groupFilter.get()) }).get()
    }
}

/** The DI classes are raw Providers; this hands one on under the type its consumer takes. */
@Suppress("UNCHECKED_CAST")
private fun <T> typed(provider: Provider<*>): Provider<T> = Provider { provider.get() as T }
