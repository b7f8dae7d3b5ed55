package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.Configuration
import app.network.ApiHost
import com.pelnono.apps.android.tools.DeviceUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// The device registration as PostDeviceRepository enqueues it: the worker the app's worker factory makes reads
// the device's data and the privacy choices and registers the device with the stand-in server.
@RunWith(AndroidJUnit4::class)
class PostDeviceWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stop() = StandInServer.stop()

    private fun postDevice() = runBlocking {
        TestListenableWorkerBuilder.from(context, PostDeviceWorker::class.java)
            .setWorkerFactory((context as Configuration.Provider).workManagerConfiguration.workerFactory).build().doWork()
    }

    @Test
    fun deviceIsRegisteredWithoutTheChoicesTheUserDidNotMake() {
        assertEquals(ListenableWorker.Result.success(), postDevice())

        val device = StandInServer.store().devices.values.single()
        assertEquals(DeviceUtils.getDeviceId(context.contentResolver), device["hardware_id"])
        assertEquals("android", device["platform"])
        assertEquals("false", device["allow_pii_in_analytics"])
        assertEquals("false", device["allow_personalization"])
    }

    @Test
    fun registrationTheServerRefusesIsDropped() {
        ApiHost.url = StandInServer.url() + "no-such-api/"

        assertEquals(ListenableWorker.Result.failure(), postDevice())
    }
}
