/*
 * A clickable slot card with a title and a body; setUpView fills in the texts and holds the click
 * listener only weakly.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import java.lang.ref.WeakReference
import rx.functions.Action1

class SlotView : BaseFrameLayoutView {

    fun interface SlotViewListener {
        fun onSlotViewClickListener()
    }

    /**
     * Weak so the view does not keep the listener alive; if nothing else holds the listener, it
     * may be collected, and later clicks then do nothing.
     */
    private var listenerRef: WeakReference<SlotViewListener>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayout(): Int {
        return R.layout.slot_view
    }

    /**
     * Subscribes once to clicks on the root container and looks up the listener on each click.
     */
    override fun initView(attrs: AttributeSet?) {
        findViewById<ConstraintLayout>(ViewIds.slotParentView)
            .singleClick().subscribe(object : Action1<Void> {
                override fun call(aVoid: Void?) {
                    listenerRef?.get()?.onSlotViewClickListener()
                }
            })
    }

    fun setUpView(
        body: String?,
        title: String?,
        listener: SlotViewListener? = null
    ) {

        findViewById<TextView>(ViewIds.slotBodyTextView)?.text = body ?: ""
        findViewById<TextView>(ViewIds.slotTitleTextView)?.text = title ?: ""

        // A null listener leaves any earlier one in place rather than clearing it.
        listener?.apply {
            listenerRef = WeakReference(this)
        }
    }
}
