/*
 * Lists countries as single-choice rows with a radio button and a name, drawing the checked row
 * bold and dark. Tapping a row records its position, tells the listener, and rebinds every row so
 * the check moves to the tapped row. Until the first tap, the check follows the country passed in.
 * In the DONESI flavor, row text comes from string resources, followed by the country's flag on
 * API 23 and above.
 */
package gr.bribenor.com.clickdelivery.countryselection

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.AppBrand
import gr.bribenor.com.clickdelivery.BuildConfig
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleBoldAndGreyDark
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleRegularAndGrey
import kotlinx.android.synthetic.main.language_item.view.*
import timber.log.Timber

class CountryListAdapter(private val savedCountry: Country?, private val listener: CountryAdapterListener?)
    : BaseListAdapter<Country>() {

    /**
     * -1 means no row has been tapped yet. Any other value is the adapter position of the last
     * tapped row, and it then overrides the saved country.
     */
    var selectedPosition = -1

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CountryViewHolder(inflate(R.layout.language_item, parent))
    }

    inner class CountryViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(item: Country?) {

            // A row is checked when it matches the tapped position, or the saved country until a row is tapped.
            containerView.radio.isChecked = if (selectedPosition == -1) savedCountry == item else selectedPosition == adapterPosition

            setCountryText(item)

            // The style follows the check state set above, so a row rebound after a tap goes back
            // to regular grey once it is unchecked.
            if (containerView.radio.isChecked) {
                containerView.languageText.setTextStyleBoldAndGreyDark()
            } else {
                containerView.languageText.setTextStyleRegularAndGrey()
            }

            // Example: SERBIA is saved at row 0 and row 2 is tapped. selectedPosition becomes 2,
            // the listener gets row 2's country, and the full rebind unchecks row 0 and checks row
            // 2.
            containerView.setOnClickListener {
                selectedPosition = adapterPosition
                listener?.onCountrySelected(item)
                notifyDataSetChanged()
            }
        }

        private fun setCountryText(item: Country?) {
            // Text is set only in the DONESI flavor and only for these three countries. Any other
            // item just logs and leaves the view's text unchanged.
            if (BuildConfig.FLAVOR_E == AppBrand.DONESI) {
                if (Build.VERSION.SDK_INT >= 23) {
                    when (item) {
                        Country.SERBIA -> containerView.languageText.text = "${context.getString(R.string.country_serbia)} ${item.unicodeFlag}"
                        Country.BOSNIA -> containerView.languageText.text = "${context.getString(R.string.country_bosnia_hercegovina)} ${item.unicodeFlag}"
                        Country.MONTENEGRO -> containerView.languageText.text = "${context.getString(R.string.country_montenegro)} ${item.unicodeFlag}"
                        else -> Timber.d("Error")
                    }
                } else {
                    when (item) {
                        Country.SERBIA -> containerView.languageText.text = context.getString(R.string.country_serbia)
                        Country.BOSNIA -> containerView.languageText.text = context.getString(R.string.country_bosnia_hercegovina)
                        Country.MONTENEGRO -> containerView.languageText.text = context.getString(R.string.country_montenegro)
                        else -> Timber.d("Error")
                    }
                }
            }
        }
    }

    interface CountryAdapterListener {
        fun onCountrySelected(item: Country?)
    }
}
