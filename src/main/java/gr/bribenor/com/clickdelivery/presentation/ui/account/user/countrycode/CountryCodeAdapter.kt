/*
 * Lists countries. Each row binds its flag, code and name to text views and sends the tapped
 * Country to the given listener. Rows are inflated from country_code_list_item, and
 * BaseListAdapter supplies the items and view holder base.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.countrycode

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.Country
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.visible

class CountryCodeAdapter(val listener: CountryCodeListener) : BaseListAdapter<Country>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CountryCodeViewHolder(inflate(R.layout.country_code_list_item, parent))
    }

    inner class CountryCodeViewHolder(override val containerView: View) : BaseListAdapter<Country>.BaseViewHolder(containerView) {
        override fun onBindData(item: Country?) {
            // The flag's visibility depends on whether the device runs API 23 (M) or later. The
            // flag text is still set on the next line either way.
            containerView.findViewById<TextView>(ViewIds.countryFlag)?.visible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            containerView.findViewById<TextView>(ViewIds.countryFlag)?.text = item?.countryFlag
            containerView.findViewById<TextView>(ViewIds.countryCode)?.text = item?.countryCode
            containerView.findViewById<TextView>(ViewIds.countryName)?.text = item?.countryName
            // A click listener is set on every bind, so a recycled row reports the item it
            // currently shows. A null item is passed on to the listener as is.
            containerView.setOnClickListener {
                listener.onItemSelected(item)
            }
        }
    }
}
