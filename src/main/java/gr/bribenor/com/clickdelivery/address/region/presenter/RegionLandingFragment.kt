/*
 * Fragment that lets the user pick an area, by typing into an autocomplete field or from a region
 * list, and opens ExploreShopsActivity with that area's slug. onViewCreated asks the presenter to
 * fetch regions, and the presenter answers through the two RegionLandingView callbacks, which
 * install the adapters and route both kinds of selection to onAreaSelected. Focus changes on the
 * search field animate its background and retint its search icon.
 */
package gr.bribenor.com.clickdelivery.address.region.presenter

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.model.Area
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.RegionLandingPresenterModule
import gr.bribenor.com.clickdelivery.di.injector.address.RegionLandingComponentImpl
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.AreaListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.RegionListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity

import kotlinx.android.synthetic.main.fragment_region_landing_list.*

class RegionLandingFragment : BaseMvpFragment<RegionLandingView, RegionLandingPresenter>(),
    RegionLandingView {

    companion object {

        /**
         * Milliseconds for both the forward and the reverse background transition of the search
         * field.
         */
        const val TRANSITION_DURATION = 250

        fun newInstance(): RegionLandingFragment {
            return RegionLandingFragment()
        }
    }

    // Created on first use in onRegionListAdapterBuilded rather than when the fragment is
    // constructed.
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    /*
     * Private Methods
     */

    private fun onAreaSelected(area: Area) {
        val bundle = Bundle(1)
        bundle.putString("extra_area_slug", area.areaSlug)

        // Nothing is started when the fragment has no context.
        context?.let {
            val intent = Intent(it, ExploreShopsActivity::class.java)
            intent.putExtras(bundle)

            it.startActivity(intent)
        }
    }

    private fun updateSearchViewColors(showing: Boolean, reverse: Boolean) {
        // The cast yields null when the background is not a TransitionDrawable, so each transition
        // call below then does nothing.
        val drawable = autoCompleteTextView?.background as? TransitionDrawable
        if (showing) {
            drawable?.startTransition(TRANSITION_DURATION)
        } else {
            // reverse animates back when focus is lost; without it the drawable snaps to its first
            // layer, as in the initial sync.
            if (reverse) {
                drawable?.reverseTransition(TRANSITION_DURATION)
            } else {
                drawable?.resetTransition()
            }
        }

        context?.let { ctx ->
            val color = autoCompleteTextView?.currentTextColor
                ?: ctx.resources?.getColor(R.color.primaryText) ?: 0
            ContextCompat.getDrawable(ctx, R.drawable.ic_search_white_24dp)?.also {
                it.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }.apply {
                autoCompleteTextView
                    ?.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
            }
        }
    }

    /*
     * BaseMvpFragment
     */

    override fun injectDependencies() {
        RegionLandingComponentImpl.builder()
            .applicationComponent(app?.component)
            .regionLandingPresenterModule(RegionLandingPresenterModule())
            .build()
            .inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_region_landing_list

    override fun getScreenType(): String = "other"

    /*
     * RegionLandingView
     */

    override fun onAreaAutoCompleteAdapterBuilded(areaAutocompleteAdapter: AreaListAdapter) {
        autoCompleteTextView?.setAdapter(areaAutocompleteAdapter)
        // A threshold of 1 shows suggestions after a single typed character.
        autoCompleteTextView?.threshold = 1
        autoCompleteTextView?.setOnItemClickListener { _, view, _, _ ->
            val area = view.tag
            if (area is Area) {
                onAreaSelected(area)
            }
        }
        // Tapping the field reopens the drop-down when it is hidden and the current text meets the
        // threshold.
        autoCompleteTextView?.setOnClickListener {
            if (autoCompleteTextView?.isPopupShowing == false) {
                if (autoCompleteTextView?.enoughToFilter() != false) {
                    autoCompleteTextView?.showDropDown()
                }
            }
        }
        autoCompleteTextView?.setOnFocusChangeListener { _, hasFocus ->
            updateSearchViewColors(hasFocus, true)
        }
        // Matches the look to the current focus without animating back, because reverse is false.
        updateSearchViewColors(autoCompleteTextView?.hasFocus() ?: false, false)
    }

    override fun onRegionListAdapterBuilded(adapter: RegionListAdapter?) {
        regionRecyclerView?.layoutManager = layoutManager

        adapter?.let {
            regionRecyclerView?.adapter = it
        }

        // The RecyclerView is passed as the parent so the footer gets layout params, but
        // attachToRoot is false, so the adapter decides where it goes.
        context?.let { context ->
            regionRecyclerView?.let {
                adapter?.setFooterView(
                    LayoutInflater.from(context).inflate(R.layout.list_footer_top_shadow_white_bg, it, false)
                )
            }
        }

        adapter?.setOnAreaClickedListener(object : RegionListAdapter.AreaClickListener {
            override fun onClick(area: Area) {
                this@RegionLandingFragment.onAreaSelected(area)
            }
        })
    }

    /*
     * Lifecycle Methods
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the fetch; results come back through the adapter callbacks.
        presenter?.fetchRegions()
    }
}
