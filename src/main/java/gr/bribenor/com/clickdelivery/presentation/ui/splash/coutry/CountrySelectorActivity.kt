/*
 * Screen where the user picks one of three countries. A tap clears the application component,
 * shows a loader, stores the country in the shared CountryManager, applies the language and then
 * waits for the manager's provisioning callback. That callback dismisses the loader and opens
 * HomeActivity on a cleared task. setup fills in flag text only on newer Android versions.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash.coutry

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import gr.bribenor.com.clickdelivery.cart.CountryManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.view.extensions.visible

class CountrySelectorActivity : BaseActivity() {

    /**
     * The single shared manager, so the chosen country is seen by everything else that reads
     * CountryManager.instance.
     */
    private val countryManager: CountryManager = CountryManager.instance

    override fun getLayout(): Int = R.layout.activity_country_selector

    override fun getTransitionType() = TransitionDirection.RIGHT_TO_LEFT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        setup()
        // Each layout button maps to one Country. The safe call means a button missing from the
        // layout simply gets no listener.
        findViewById<RelativeLayout>(ViewIds.serbiaBtn)?.setOnClickListener {
            selectCountryAndResetNetworkModule(Country.SERBIA)
        }
        findViewById<RelativeLayout>(ViewIds.bosniaBtn)?.setOnClickListener {
            selectCountryAndResetNetworkModule(Country.BOSNIA)
        }
        findViewById<RelativeLayout>(ViewIds.montenegroBtn)?.setOnClickListener {
            selectCountryAndResetNetworkModule(Country.MONTENEGRO)
        }
    }

    private fun openHomeActivity() {
        Intent(this, HomeActivity::class.java).run {
            putExtra("action", 0)
            // CLEAR_TOP with NEW_TASK, followed by finish(), keeps this selector from being
            // reachable with Back once home opens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
        finish()
    }

    private fun selectCountryAndResetNetworkModule(country: Country) {
        (application as App?)?.clearApplicationComponent()
        showLoading()
        countryManager.updateCountry(country)
        LocaleHelper.applyLanguage(this)
        // The listener is registered after updateCountry. The loader stays visible until
        // CountryManager calls updateProvisioning, which is the only path here to HomeActivity.
        countryManager.setListener(object : CountryManager.CountryListener {
            override fun updateProvisioning() {
                dismissLoading()
                openHomeActivity()
            }
        })
    }

    private fun setup() {
        // Flag text is set only on API 23 and above. Older versions hide the three icon views
        // instead, so no flag text is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(ViewIds.serbiaIconView)?.text = Country.SERBIA.unicodeFlag
            findViewById<TextView>(ViewIds.bosniaIconView)?.text = Country.BOSNIA.unicodeFlag
            findViewById<TextView>(ViewIds.montenegroIconView)?.text = Country.MONTENEGRO.unicodeFlag
        } else {
            findViewById<TextView>(ViewIds.serbiaIconView)?.visible(false)
            findViewById<TextView>(ViewIds.bosniaIconView)?.visible(false)
            findViewById<TextView>(ViewIds.montenegroIconView)?.visible(false)
        }
    }

}
