package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.di.component.ApplicationComponentImpl
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// An activity type's notification setting as ChannelConfigChangeListener enqueues it: the worker the app's worker
// subcomponent builds posts the type's centre flag and channels for the signed-in user.
@RunWith(AndroidJUnit4::class)
class PostActivityConfigurationWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServerAndSignIn() {
        ApiHost.url = StandInServer.start(0)
        StandInServer.store().tokens["config-token"] = 1L
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
            .putString("access_token", "config-token").putString("access_token_secret", "config-secret").commit()
        // The settings table is written on its own thread and awaited with get(), because Room
        // refuses main-thread queries by default and the test thread is the Robolectric main
        // thread.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "config-token"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "config-secret")))
        }.get()
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * doWork runs inside runBlocking on a fresh single thread, and get() blocks for its Result.
     * channels is a "name=value&" list or null.
     */
    private fun run(typeId: Long, channels: String?) = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
        runBlocking {
            TestListenableWorkerBuilder.from(context, PostActivityConfigurationWorker::class.java)
                .setWorkerFactory(object : WorkerFactory() {
                    // The builder's parameters go into the subcomponent, so the worker sees this
                    // test's input data. The casts rely on the generated implementation classes.
                    override fun createWorker(c: Context, name: String, params: WorkerParameters) =
                        (ApplicationComponentImpl.WorkerBuilderImpl().withParameters(params).build()
                            as ApplicationComponentImpl.WorkerSubcomponentImpl).postActivityConfigurationWorkerProvider.get()
                            as ListenableWorker
                })
                .setInputData(workDataOf(
                    "com.tippingcanoe.mydealz.extra:activity_type_id" to typeId,
                    "com.tippingcanoe.mydealz.extra:enabled" to false,
                    "com.tippingcanoe.mydealz.extra:names_and_values" to channels,
                    "com.tippingcanoe.mydealz.extra:ocular_context_screen_name" to "settings_pepper_notifications_options"))
                .build().doWork()
        }
    }.get()

    @Test
    fun typeSettingReachesTheServer() {
        assertEquals(ListenableWorker.Result.success(), run(1L, "mobile_push=true&email=false&"))

        // The server keeps each group's types under "types". The id is read through Number, so
        // either an Int or a Long id matches.
        val type = StandInServer.store().activityGroups.flatMap { it["types"] as List<Map<String, Any?>> }
            .first { (it["user_activity_type_id"] as Number).toLong() == 1L }
        assertEquals(false, type["enabled"])
        // "mobile_push=true&email=false&" arrives as a two-entry boolean map, so the trailing "&"
        // adds no entry.
        assertEquals(mapOf("mobile_push" to true, "email" to false), type["channels"])
    }

    @Test
    fun noChannelsFailsWithoutPosting() {
        // With null channels the worker fails; only the Result is checked.
        assertEquals(ListenableWorker.Result.failure(), run(1L, null))
    }
}
