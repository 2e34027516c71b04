package gr.bribenor.com.clickdelivery

import android.view.View
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.splash.coutry.CountrySelectorActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstRunAsksForTheCountryAndPickingOneOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        val countries = AppStart.follow(AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        assertTrue(countries is CountrySelectorActivity)
        countries.findViewById<View>(ViewIds.serbiaBtn).performClick()
        assertTrue(AppStart.follow(countries) is HomeActivity)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
