/*
 * Shows a searchable list of countries in a bottom sheet and reports the one the user picks. The
 * list is read from the fragment arguments and loaded into CountryCodeAdapter in onViewCreated.
 * After that, each search callback replaces the adapter contents with either a filtered copy or
 * the full list. Picking a row reaches onItemSelected, which notifies a listener and dismisses the
 * sheet. Updates go through adapter?., so any text change that arrives before initAdapter is
 * skipped.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.countrycode

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.Country
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView
import gr.bribenor.com.clickdelivery.util.AppUtils
import io.reactivex.Observable

/**
 * Bottom sheet listing countryCodesList with a search field; picking a country reports it through
 * countryCodeSelected and then dismisses the sheet. The list is kept in the arguments, so a sheet
 * that the system recreates lists it again and reports to the fragment that shows it.
 */
class CountryCodeSheet() : BaseBottomSheet2(true, false, AppUtils
        .convertDpToPixel(22)), BaseBottomSheet2.BottomSheetListener, CustomSearchView
.SearchListener, CountryCodeListener {

    // The ArrayList copy is what gets stored as Serializable under "countries". The listener lives
    // only in a field, so it is null when the no-argument constructor is used.
    constructor(countryCodesList: List<Country>, countryCodeSelected: CountryCodeSelectListener) : this() {
        arguments = Bundle().apply { putSerializable("countries", ArrayList(countryCodesList)) }
        this.countryCodeSelected = countryCodeSelected
    }

    // The getter reads the argument again on every access. A missing or non-list argument yields
    // an empty list, so the sheet then shows nothing and every search matches nothing.
    @Suppress("UNCHECKED_CAST")
    private val countryCodesList: List<Country> get() = arguments?.getSerializable("countries") as? List<Country> ?: emptyList()
    private var countryCodeSelected: CountryCodeSelectListener? = null

    var adapter: CountryCodeAdapter? = null
    private var selectedCountryCode: Country? = null

    // The minimum height is the screen height minus 56 dp minus the search view height. For
    // example, a 1920 px screen, 56 dp converting to 168 px and a 150 px search view give 1602 px.
    // The work is posted so that the search view has been measured and its height is not still 0.
    private fun calculateRecyclerMinimumHeight() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels

        val searchView = requireView().findViewById<CustomSearchView>(ViewIds.searchView)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.country_code_list)
        searchView.post {
            recyclerView?.minimumHeight = height - AppUtils.convertDpToPixel(56) - searchView.height
        }
    }

    // Keeps the countries whose normalized code or name contains the normalized query.
    @SuppressLint("CheckResult")
    private fun filterData(query: String): List<Country> {
        val filteredCountriesList = mutableListOf<Country>()

        // fromIterable with no scheduler runs filter and subscribe on the calling thread, so the
        // list is complete before return. The query is lower-cased and trimmed, so " GER " matches
        // the name "Germany", and an empty query matches every country.
        Observable.fromIterable(countryCodesList)
                .filter { country ->
                    val removeDiacriticalMarks = AppUtils.removeDiacriticalMarks(country.countryCode
                            .toLowerCase().trim())
                    val removeDiacriticalMarks1 = AppUtils.removeDiacriticalMarks(query
                            .toLowerCase().trim())
                    removeDiacriticalMarks.contains(removeDiacriticalMarks1) || AppUtils
                            .removeDiacriticalMarks(country.countryName.toLowerCase().trim())
                            .contains(removeDiacriticalMarks1)
                }
                .subscribe {
                    filteredCountriesList.add(it)
                }

        return filteredCountriesList
    }

    private fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(context)

        adapter = CountryCodeAdapter(this)
        requireView().findViewById<RecyclerView>(ViewIds.country_code_list)?.layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.country_code_list)?.adapter = adapter

        // The sheet opens showing the unfiltered list.
        adapter?.setNotOptional(countryCodesList)
    }

    private fun initSearchView() {
        requireView().findViewById<CustomSearchView>(ViewIds.searchView).apply {
            showBackButton(false)
            setImeOption(EditorInfo.IME_ACTION_SEARCH)
            setListener(this@CountryCodeSheet)
            setHint(R.string.search_code_hint)
        }
    }

    @SuppressLint("CheckResult")
    override fun onAfterTextChanged(editable: String) {
        // An empty field restores the full list directly instead of filtering.
        if (editable.isNotEmpty()) {
            adapter?.setNotOptional(filterData(editable))
        } else {
            adapter?.setNotOptional(countryCodesList)
        }
    }

    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
    }

    override fun onClosePressed() {
        requireView().findViewById<CustomSearchView>(ViewIds.searchView).clearSearch()
    }

    override fun onFocusChange(isChangingFocus: Boolean, isFocused: Boolean) {
    }

    override fun onFullScreenModeChange(isFullScreen: Boolean) {
        // Leaving full-screen mode scrolls back to the first country.
        if (!isFullScreen) {
            requireView().findViewById<RecyclerView>(ViewIds.country_code_list)?.scrollToPosition(0)
        }
    }

    override fun onItemSelected(country: Country?) {
        selectedCountryCode = country
        (countryCodeSelected ?: parentFragment as? CountryCodeSelectListener)?.onCountryCodeSelected(country)

        onSafeDismiss()
    }

    override fun onProgress() {
    }

    override fun onSearchBackPressed() {
        onSafeDismiss()
    }

    @SuppressLint("CheckResult")
    override fun onSearchDone(query: String) {
        // Unlike onAfterTextChanged, this path filters even an empty query, which still yields
        // every country.
        adapter?.setNotOptional(filterData(query))

        AppUtils.closeKeyboard(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.country_codes_title))
        AppUtils.closeKeyboard(view)

        // The adapter is created before the search listener is attached, so text callbacks have an
        // adapter to update. The height calculation needs the inflated view, which is why it runs
        // here and not earlier.
        initAdapter()
        initSearchView()
        calculateRecyclerMinimumHeight()

        setBottomSheetListener(this)
    }

    override fun setBottomViewEndY(bottomViewEndY: Int) {
    }

    override fun updateScrollBehavior(isDragging: Boolean) {
    }

    override fun getChildLayout(): Int = R.layout.fragment_country_codes

    override fun getToolbarView(): Int = R.layout.toolbar_base_bottom_sheet

    interface CountryCodeSelectListener {
        fun onCountryCodeSelected(countryCode: Country?)
    }
}
