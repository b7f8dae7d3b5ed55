package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import com.pelnono.apps.android.tools.DeviceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.concurrent.Executors

// A new push token registers the device through the app's messaging service: a token is posted at once; without one,
// PostDeviceScheduler queues PostDeviceAndPreferencesWorker, which the app's worker factory makes and which posts the
// device once the network is there.
@RunWith(AndroidJUnit4::class)
class PostDeviceAndPreferencesWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val tag = PostDeviceAndPreferencesWorker::class.java.name

    // The registration waits for the push SDK's answers, which come on the main looper: it runs while the looper turns.
    private fun until(done: () -> Boolean) = repeat(400) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

    private fun newToken(token: String) = Robolectric.buildService(PepperFirebaseMessagingService::class.java).create().get().let {
        val call = Executors.newSingleThreadExecutor().submit { it.onNewToken(token) }
        until { call.isDone }
        call.get()
    }

    private fun queued() = WorkManager.getInstance(context).getWorkInfosByTag(tag).get()

    @Before
    fun start() {
        ApiHost.url = StandInServer.start(0)
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun aNewTokenRegistersTheDevice() {
        newToken("token-1")

        assertEquals("token-1", StandInServer.store().devices.values.single()["token"])
        assertTrue(queued().isEmpty())
    }

    @Test
    fun withoutATokenTheWorkerRegistersTheDevice() {
        newToken("")

        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(queued().single().id)
        until { queued().single().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, queued().single().state)
        assertEquals(DeviceUtils.getDeviceId(context.contentResolver), StandInServer.store().devices.values.single()["hardware_id"])
    }
}
