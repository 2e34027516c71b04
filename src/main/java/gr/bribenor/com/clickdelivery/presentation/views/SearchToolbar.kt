/*
 * A toolbar with back, search and title areas that reports taps through two separate listener
 * interfaces. init inflates the layout into this view and subscribes to the singleClick stream of
 * each of the three controls. Each subscription reads its listener when the tap arrives, so
 * listeners may be set after construction, and taps before that are dropped. Search and back share
 * SearchToolbarListener, while the title area uses SearchToolbarTitleListener.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import rx.functions.Action1

class SearchToolbar : RelativeLayout {

    /**
     * Receives search and back taps; while it is null, those taps are ignored.
     */
    private var listener: SearchToolbarListener? = null

    /**
     * Receives title-area taps only, kept apart so a screen can handle the title without the
     * search and back callbacks.
     */
    private var titleListener: SearchToolbarTitleListener? = null

    /**
     * The one-argument constructor chains to the two-argument one, so init runs once for every
     * constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    /**
     * Shows or hides the separate elevation view through the visible extension.
     */
    fun enableElevation(enable: Boolean) {
        findViewById<View>(ViewIds.elevationView)?.visible(enable)
    }

    fun init(context: Context?, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_search_toolbar, this, true)

        findViewById<ImageView>(ViewIds.toolbarSearchButton)?.let {
            it.singleClick()?.subscribe(object : Action1<Void> {
                override fun call(aVoid: Void?) {
                    listener?.onToolbarSearchPressed()
                }
            })
        }

        findViewById<ImageView>(ViewIds.backBtnSearchToolbarImageView)?.let {
            it.singleClick()?.subscribe(object : Action1<Void> {
                override fun call(aVoid: Void?) {
                    listener?.onToolbarBackPressed()
                }
            })
        }

        findViewById<ConstraintLayout>(ViewIds.titleContainerView)?.let {
            it.singleClick()?.subscribe(object : Action1<Void> {
                override fun call(aVoid: Void?) {
                    titleListener?.onToolbarTitlePressed()
                }
            })
        }
    }

    fun setSearchToolbarListener(listener: SearchToolbarListener) {
        this.listener = listener
    }

    fun setToolBarTitle(title: String) {
        findViewById<TextView>(ViewIds.titleSearchToolbarTextVIew)?.text = title
    }

    /**
     * Takes a string resource id, not raw text, and lets TextView.setText resolve it.
     */
    fun setToolBarTitle(resourceId: Int) {
        findViewById<TextView>(ViewIds.titleSearchToolbarTextVIew)?.setText(resourceId)
    }

    fun setToolBarTitleWithIcon(title: String) {
        findViewById<TextView>(ViewIds.titleSearchToolbarTextVIew)?.text = title
    }

    fun setToolbarTitleListener(titleListener: SearchToolbarTitleListener) {
        this.titleListener = titleListener
    }

    interface SearchToolbarListener {
        fun onToolbarSearchPressed()
        fun onToolbarBackPressed()
    }

    interface SearchToolbarTitleListener {
        fun onToolbarTitlePressed()
    }
}
