package com.pelnono.apps.android.app

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PepperApplicationStartTest {

    @Test
    fun startCreatesTheApplicationNamedInTheManifest() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is PepperApplication)
        assertTrue(PepperApplication.launchTimeMillis > 0)
    }
}
