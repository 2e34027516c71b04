/*
 * Bottom sheet that shows the supported countries through CountryListAdapter and acts as the
 * adapter's listener. It preselects the country CountryManager held when the sheet was created. A
 * tap dismisses the sheet and passes the choice on to its own listener only when it differs from
 * that country.
 */
package gr.bribenor.com.clickdelivery.countryselection

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.cart.CountryManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import kotlinx.android.synthetic.main.layout_bottom_sheet_country_selection.*

class CountrySelectionBottomSheet(val listener: CountrySelectionListener? = null)
    : BaseBottomSheet(), CountryListAdapter.CountryAdapterListener {

    var adapter: CountryListAdapter? = null
    // Read once when the sheet is constructed. Later changes in CountryManager affect neither the
    // preselection nor the comparison in onCountrySelected.
    private var country = CountryManager.instance.country
    private val supportedCountries = AppConfig.SUPPORTED_COUNTRIES

    override fun getChildLayout() = R.layout.layout_bottom_sheet_country_selection

    override fun onCountrySelected(selectedCountry: Country?) {
        if (country != selectedCountry) listener?.onCountrySelected(selectedCountry)
        onSafeDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no listener there is no one to report to, so the sheet dismisses itself, but the
        // list is still set up below.
        if (listener == null) onSafeDismiss()
        adapter = CountryListAdapter(country, this)
        initAdapter()
    }

    private fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.itemAnimator?.changeDuration = 0
        recyclerView?.adapter = adapter
        adapter?.set(supportedCountries)
    }

    interface CountrySelectionListener {
        fun onCountrySelected(country: Country?)
    }
}
