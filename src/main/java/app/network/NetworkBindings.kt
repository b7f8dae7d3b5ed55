@file:JvmName("NetworkBindings")

package app.network

import android.content.Context
import android.os.Build
import app.account.prefs.AuthenticatedUserLocalStore
import app.db.dao.AuthenticatedUserDao
import app.di.AppGraph
import app.di.AppProviders
import androidx.work.WorkManager
import app.account.prefs.AppPreferences
import app.data.bririnia.BririniaLocalDataStore
import app.di.providers.AppInfoProvider
import app.di.providers.BririniaRepositoryFactory
import app.di.providers.ConfigurationKeyFactory
import app.di.providers.ConfigurationSyncFactory
import app.di.providers.OAuthConsumerFactory
import app.di.providers.OAuthSessionFactory
import app.di.providers.OkHttpClientProvider
import app.di.providers.WorkManagerTaskSchedulerFactory
import app.paging.SystemTimeSource
import bridge.datastore.ConfigTokenStoreImpl
import app.dispatch.DispatcherProvider
import com.tippingcanoe.mydealz.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import javax.inject.Provider

/**
 * Binds the one OkHttpClient that every Retrofit service of the app is built on: OkHttpClientProvider's client
 * (the app's User-Agent) with the OAuth signing interceptor after it, which signs each call with the consumer key
 * and the signed-in user's token, then the configuration-change check, then the competition check (a prize id the
 * server announces on a thread call goes to the mascot card's store). Called once, right after AppGraph.init.
 */
fun bindHttpClient(context: Context) {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    @Suppress("DEPRECATION")
    val userAgent = AppInfoProvider(
        { context.packageName }, { packageInfo.versionName }, { packageInfo.versionCode }, { Build.MODEL },
        { context.resources.displayMetrics.density }
    )
    val signing = OAuthSessionFactory(
        typed(OAuthConsumerFactory({ context.getString(R.string.api_oauth_consumer_key) }, { context.getString(R.string.api_oauth_consumer_secret) })),
        { AuthenticatedUserLocalStore(AppGraph.get(DispatcherProvider::class.java), AppGraph.get(AuthenticatedUserDao::class.java)) }
    )
    // Thread calls ask for the configuration hash now and then; a changed hash schedules SyncConfigWorker.
    val configurationChange = ConfigurationSyncFactory(
        typed(WorkManagerTaskSchedulerFactory { WorkManager.getInstance(context) }),
        { ConfigTokenStoreImpl { AppPreferences(context) } }, { SystemTimeSource() }
    )
    val competitionCheck = BririniaRepositoryFactory(
        { AppGraph.get(BririniaLocalDataStore::class.java) }, { ConfigTokenStoreImpl { AppPreferences(context) } }
    )
    // Each call carries the device's hashed id, as the login calls do; an id that can't be read sends none.
    val hardwareId = ConfigurationKeyFactory { runCatching { AppProviders.getDeviceId(context.contentResolver) }.getOrNull() }
    AppGraph.bind(OkHttpClient::class.java, AppGraph.single<OkHttpClient> {
        (OkHttpClientProvider(typed(userAgent)).get() as OkHttpClient).newBuilder().addInterceptor(signing.get() as Interceptor)
            .addInterceptor(configurationChange.get() as Interceptor)
            .addInterceptor(competitionCheck.get() as Interceptor).addInterceptor(hardwareId.get() as Interceptor).build()
    })
}

/** The DI classes are raw Providers; this hands one on under the type its consumer takes. */
@Suppress("UNCHECKED_CAST")
private fun <T> typed(provider: Provider<*>): Provider<T> = Provider { provider.get() as T }
