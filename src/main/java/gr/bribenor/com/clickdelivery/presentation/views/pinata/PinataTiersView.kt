/*
 * Shows pinata tiers in a three-column grid, keeping only non-null tiers that are marked visible.
 * initView reads the orientation and the description flag from XML attributes. The adapter is
 * created lazily on the first setPinataTiers, using that orientation. This means
 * setPinataTiersInfoListener has no effect until tiers have been set once. initTiersDescription
 * shows the info text only when both the attribute and the shop being open allow it.
 */
package gr.bribenor.com.clickdelivery.presentation.views.pinata

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.PinataTier
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.pinata.tiers.PinataTiersListener
import gr.bribenor.com.clickdelivery.view.extensions.visible

class PinataTiersView(
    context: Context, private val attributeSet: AttributeSet
) : BaseFrameLayoutView(context, attributeSet) {

    /**
     * Stays null until the first setPinataTiers call creates it.
     */
    private var adapter: PinataTiersAdapter? = null
    private var showInfoDescription: Boolean = false
    private var tierOrientation: TierOrientation? = null

    private fun initAdapter(tierOrientation: TierOrientation) {
        adapter = PinataTiersAdapter(tierOrientation)
        val layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(ViewIds.tierRecyclerView)?.layoutManager = layoutManager
        // A zero change duration makes a rebound tier item update in place without a visible
        // cross-fade.
        findViewById<RecyclerView>(ViewIds.tierRecyclerView)?.itemAnimator?.changeDuration = 0
        findViewById<RecyclerView>(ViewIds.tierRecyclerView)?.adapter = adapter
    }

    fun initTiersDescription(isShopOpen: Boolean) {
        findViewById<TextView>(ViewIds.tiersInfoDescription)?.visible(
            showInfoDescription && isShopOpen
        )
    }

    override fun getLayout(): Int = R.layout.view_pinata_tiers

    override fun initView(attrs: AttributeSet?) {
        val ta = context?.obtainStyledAttributes(attrs, Styleables.PinataTiersView)
        // The integer attribute indexes values() by position, which matches each value, so 0 gives
        // HORIZONTAL and 1 gives VERTICAL. A missing attribute or a null TypedArray gives
        // VERTICAL.
        tierOrientation = TierOrientation.values()[ta?.getInt(
            R.styleable.PinataTiersView_tiersOrientation,
            TierOrientation.VERTICAL.value
        ) ?: TierOrientation.VERTICAL.value]
        showInfoDescription = ta?.getBoolean(R.styleable.PinataTiersView_tiersShowInfoDescription, false) ?: false
        // All reads happen before recycle, since the TypedArray is handed back here.
        ta?.recycle()
    }

    /**
     * Null and invisible tiers are dropped: for example, [A, null, B hidden] passes [A]. The
     * adapter then receives a copy made by toList.
     */
    fun setPinataTiers(tiers: List<PinataTier?>) {
        val tiersList = mutableListOf<PinataTier>();
        tiers.forEach {
            if (it != null && it.isVisible) {
                tiersList.add(it)
            }
        }
        if (adapter == null) {
            // VERTICAL is the fallback when initView has not set an orientation.
            initAdapter(tierOrientation ?: TierOrientation.VERTICAL)
        }

        adapter?.setNotOptional(tiersList.toList())
    }

    fun setPinataTiersInfoListener(pinataTiersInfoListener: PinataTiersListener) {
        adapter?.setPinataTiersInfoListener(pinataTiersInfoListener)
    }
}
