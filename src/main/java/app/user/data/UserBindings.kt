/*
 * Registers in AppGraph the user repository, the app preferences repository and the
 * device-registration preferences store. Each is assembled from stores backed by Retrofit, Moshi,
 * the database, its DAOs and preference stores built on the given context. Most dependencies are
 * wrapped in Provider lambdas, so their AppGraph.get calls run when something asks for them rather
 * than while bindUserAccount runs. The counters Provider is shared between the repository factory
 * and the preferences binding.
 */
@file:JvmName("UserBindings")

package app.user.data

import android.content.Context
import app.account.prefs.AppPreferences
import app.account.prefs.AuthenticatedUserLocalStore
import app.account.prefs.PostDevicePreferencesStore
import app.account.prefs.PreferencesLocalStoreImpl
import app.account.prefs.UserActivityCountersLocalDataStoreImpl
import app.analytics.report.AnalyticsReportStore
import app.common.data.prefs.NotificationProvider
import app.data.identification.AuthenticatedUserLocalStoreImpl
import app.data.remote.AuthenticatedUserRemoteStoreImpl
import app.data.remote.UserRetrofitService
import app.database.UserLocalDataStoreImpl
import app.db.dao.AuthenticatedUserDao
import app.db.dao.UserActivityCounterDao
import app.di.AppGraph
import app.di.factories.PostDevicePreferencesFactory
import app.di.factories.UserRepositoryFactory
import app.dispatch.DispatcherProvider
import app.domain.user.UserRepository
import app.teldelor.data.PreferencesRepository
import app.teldelor.repository.AppPreferencesRepository
import app.teldelor.repository.PostDevicePreferencesContract
import bridge.datastore.AccountUtilsBridgeImpl
import bridge.datastore.ConfigTokenStoreImpl
import bridge.datastore.OAuthTokenStoreImpl
import com.pelnono.database.PepperDatabase
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * Binds the signed-in user's repository (account, preferences, profile, counters) and the stores
 * that sign-up and login write to: the device id and the OAuth token pair of the device
 * registration. Called once, after AppGraph.init and MssuBindings (which binds Retrofit and Moshi).
 */
fun bindUserAccount(context: Context) {
    // One lazy Provider for dispatchers, handed both to the authenticated-user local store and
    // straight to the repository factory.
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    // Every get() on this Provider builds a new counters store over UserActivityCounterDao, so the
    // repository and the preferences binding each receive their own instance.
    val counters = Provider<AnalyticsReportStore> { UserActivityCountersLocalDataStoreImpl(AppGraph.get(UserActivityCounterDao::class.java)) }
    AppGraph.bind(UserRepository::class.java, AppGraph.single<UserRepository>(UserRepositoryFactory(
        Provider {
            // The Retrofit service interface is created from whatever Retrofit is bound at the
            // moment this Provider is called.
            AuthenticatedUserRemoteStoreImpl(
                AppGraph.get(Retrofit::class.java).create(UserRetrofitService::class.java), AppGraph.get(Moshi::class.java)
            )
        },
        Provider { UserLocalDataStoreImpl(AppGraph.get(PepperDatabase::class.java).userDao()) },
        Provider { AuthenticatedUserLocalStoreImpl(AccountUtilsBridgeImpl(context)) },
        counters,
        Provider { AuthenticatedUserLocalStore(dispatchers.get(), AppGraph.get(AuthenticatedUserDao::class.java)) },
        dispatchers
    )))
    AppGraph.bind(AppPreferencesRepository::class.java) {
        // counters.get() runs inside the binding lambda, only when the preferences repository is
        // built.
        PreferencesRepository(PreferencesLocalStoreImpl(ConfigTokenStoreImpl { AppPreferences(context) }, counters.get()))
    }
    AppGraph.bind(PostDevicePreferencesContract::class.java, PostDevicePreferencesFactory {
        PostDevicePreferencesStore(OAuthTokenStoreImpl { NotificationProvider(context) })
    })
}
