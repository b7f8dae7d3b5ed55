package com.pelnono.backroundjobs.worker

import app.start.Screens.tap
import app.start.Screens.awaitUntil
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.tippingcanoe.mydealz.R
import app.network.ApiHost
import com.pelnono.apps.android.tools.DeviceUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The device registration as PostDeviceRepository enqueues it: the worker the app's worker factory makes reads
// the device's data and the privacy choices and registers the device with the stand-in server. Saving the choices on
// the privacy screen enqueues it (ScheduleDeviceInfoTransmissionUseCase through the app's di factories).
@RunWith(AndroidJUnit4::class)
class PostDeviceWorkerTest {
    /**
     * The application context; it is cast to Configuration.Provider below, so the test application
     * must implement that interface or the casts throw ClassCastException.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        // start(0) returns the server's base url, and every API call then uses it; it is set again
        // before each test, so the bad path set by a test does not carry into the next one.
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Builds the worker outside WorkManager, using the worker factory from the app's own
     * configuration so it gets the app's dependencies, and runs doWork to completion with
     * runBlocking; the tests compare the Result it returns.
     */
    private fun postDevice() = runBlocking {
        TestListenableWorkerBuilder.from(context, PostDeviceWorker::class.java)
            .setWorkerFactory((context as Configuration.Provider).workManagerConfiguration.workerFactory).build().doWork()
    }

    @Test
    fun deviceIsRegisteredWithoutTheChoicesTheUserDidNotMake() {
        assertEquals(ListenableWorker.Result.success(), postDevice())

        // single() fails unless exactly one device was stored, so the worker must register once
        // per run.
        val device = StandInServer.store().devices.values.single()
        assertEquals(DeviceUtils.getDeviceId(context.contentResolver), device["hardware_id"])
        assertEquals("android", device["platform"])
        assertEquals("false", device["allow_pii_in_analytics"])
        assertEquals("false", device["allow_personalization"])
    }

    @Test
    fun registrationTheServerRefusesIsDropped() {
        // A path the server does not serve, so the request reaches the server and is refused; the
        // worker turns that into failure, which WorkManager would not run again.
        ApiHost.url = StandInServer.url() + "no-such-api/"

        assertEquals(ListenableWorker.Result.failure(), postDevice())
    }

    @Test
    fun registrationWhileTheServerCannotBeReachedIsRetried() {
        // With the server stopped the connection itself fails, and the worker answers retry
        // instead of failure.
        StandInServer.stop()

        assertEquals(ListenableWorker.Result.retry(), postDevice())
    }

    @Test
    fun savingThePrivacyChoicesRegistersTheDeviceWithThem() {
        // Replaces WorkManager with the test implementation, built from the app's configuration,
        // so the enqueued work uses the same factory and can be driven by the test driver below.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
        // A lambda so that each call queries again; the work is found by a tag equal to the
        // worker's class name, and get() blocks on the future.
        val queued = { WorkManager.getInstance(context).getWorkInfosByTag(PostDeviceWorker::class.java.name).get() }
        ActivityScenario.launch<UserPrivacyChoicesActivity>(UserPrivacyChoicesActivity.createIntent(context)).onActivity { activity ->
            awaitUntil { activity.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_customize) != null }
            tap(activity.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_customize))
            val list = { activity.findViewById<RecyclerView>(R.id.fragment_user_privacy_choice_options_list) }
            // Waits for at least two rows because the second one (index 1) is tapped next; the
            // elvis gives 0 while the list is not yet in the view tree.
            awaitUntil { list()?.childCount ?: 0 > 1 }
            // The second row is the audience measurement; behavioural advertising stays refused.
            tap(list().getChildAt(1).findViewById<SwitchMaterial>(R.id.item_user_privacy_choices_switch_consent))
            tap(activity.findViewById<Button>(R.id.fragment_user_privacy_choices_options_button_save))
            // Waits inside onActivity, while the screen is still alive, until saving has enqueued
            // the registration.
            awaitUntil { queued().isNotEmpty() }
        }
        // Marks the constraints of the one queued work as met so the test driver lets it run;
        // single() also checks that saving enqueued exactly one.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(queued().single().id)
        // Finished also covers a failed or cancelled run, so the assertions on the stored device
        // below check the outcome.
        awaitUntil { queued().single().state.isFinished }

        val device = StandInServer.store().devices.values.single()
        assertEquals("true", device["allow_pii_in_analytics"])
        assertEquals("false", device["allow_personalization"])
    }
}
