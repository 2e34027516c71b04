/*
 * Inflates a toolbar layout with a back button, a title, an end button, an end title and an
 * elevation view, and reads its styled attributes once at construction. Clicks on the back and end
 * buttons go through singleClick subscriptions to ToolbarBackListener or EndButtonListener, picked
 * by endButtonType. Each setScrollView overload ties a NestedScrollView or RecyclerView to
 * onScroll, which fades the title and header and toggles elevation from the scroll offset. The
 * header and, for the three-argument overload, parentView and hasParentView are shared state that
 * decides between the simple and the alpha scroll modes, so setScrollView must run before
 * scrolling has any effect.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import rx.functions.Action1

class CustomSimpleToolbar : RelativeLayout {

    interface ToolbarBackListener {
        fun onToolbarBackPressed()
    }

    enum class EndButtonType {
        CLOSE,
        SEARCH;
    }

    /**
     * Receives end button clicks only while endButtonType is not CLOSE; with CLOSE the end button
     * calls listener instead.
     */
    private var endButtonListener: EndButtonListener? = null

    interface EndButtonListener {
        fun onEndButtonClicked()
    }

    /**
     * Read at click time, so changing it with setEndButtonType takes effect without subscribing
     * again.
     */
    private var endButtonType = EndButtonType.CLOSE

    /**
     * Held so that the three-argument setScrollView and the attach and detach callbacks remove the
     * same instance from the view tree observer.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Assigning it runs setupListener again so that the click subscriptions are set up after a
     * listener arrives.
     */
    var listener: ToolbarBackListener? = null
        set(value) {
            field = value
            setupListener()
        }

    /**
     * The explicit JVM name keeps this setter from clashing with the one Kotlin generates for the
     * listener property; both store the same field.
     */
    @JvmName("setToolbarListener")
    fun setListener(listener: ToolbarBackListener?) { this.listener = listener }

    var isEnabled: Boolean? = false

    /**
     * Only the three-argument setScrollView sets this to true, and shouldSimpleScroll requires it.
     */
    var hasParentView: Boolean? = false
    var parentView: ViewGroup? = null
    /**
     * Scroll target stored by each setScrollView overload; both scroll modes read its height or
     * set its alpha.
     */
    var header: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Looks the title up as nullable, so a layout without it is skipped silently.
     */
    private fun enableTitleResize(enable: Boolean) {
        if (!enable) {
            val titleView = findViewById<AutoResizeTextView?>(ViewIds.titleToolbarSimpleView)
            titleView?.let {
                titleView.disableResize()
            }
        }
    }

    // Part of the root view's height not covered by the visible display frame (e.g. the soft keyboard).
    private fun getScrollHeight(): Float {
        // Without a parent view there is no covered height to measure, so the mode check sees 0.
        if (parentView == null) return 0.0f
        val rect = Rect()
        rootView?.getWindowVisibleDisplayFrame(rect)

        // Example: a root 2000 px tall with a visible frame 1200 px tall gives 800; a missing root
        // gives 0.
        return (parentView?.rootView?.height?.minus((rect.bottom - rect.top)) ?: 0).toFloat()
    }

    private fun onScroll(scrollY: Int) {
        // The covered height picks the mode: small enough, with a header and parent view, gives
        // the on/off toggle, otherwise the gradual alpha fade.
        val keyboardHeight = getScrollHeight()

        if (shouldSimpleScroll(keyboardHeight)) {
            scrollSimple(scrollY)
        } else {
            scrollWithAlpha(scrollY)
        }
    }

    private fun scrollSimple(scrollY: Int) {
        // The threshold is 42% of the header height, e.g. 42 px for a 100 px header: scrollY 50
        // shows title and elevation, 30 hides both. shouldSimpleScroll checks that header is set
        // before this runs.
        if (scrollY > header?.height!! * 0.42f) {
            enableElevation(true)
            findViewById<TextView>(ViewIds.titleToolbarSimpleView).alpha = 1f
        } else {
            findViewById<TextView>(ViewIds.titleToolbarSimpleView).alpha = 0f
            enableElevation(false)
        }
    }

    private fun scrollWithAlpha(scrollY: Int) {
        // Elevation appears from a scroll offset of 50 upward.
        if (scrollY < 50.0f) {
            enableElevation(false)
        } else {
            enableElevation(true)
        }

        if (scrollY < 200f) {
            // Title alpha rises linearly to 1 at offset 200, while the header fades twice as fast
            // from offset 50: scrollY 100 gives title 0.5 and header 1 - (50 / 200 * 2) = 0.5, and
            // at 150 the header reaches 0.
            findViewById<AutoResizeTextView?>(ViewIds.titleToolbarSimpleView)?.alpha = scrollY / 200f
            header?.alpha = 1 - ((scrollY - 50) / 200f * 2f)
        } else {
            findViewById<AutoResizeTextView?>(ViewIds.titleToolbarSimpleView)?.alpha = 1f
            header?.alpha = 0f
        }
    }

    private fun setupListener() {
        // The callbacks read listener, endButtonType and endButtonListener when a click fires, not
        // when the subscription is made.
        findViewById<ImageView?>(ViewIds.backBtnToolbarSimpleView)?.singleClick()?.subscribe(
            object : Action1<Void> {
                override fun call(event: Void?) {
                    listener?.onToolbarBackPressed()
                }
            }
        )
        findViewById<ImageView?>(ViewIds.closeBtnToolbarSimpleView)?.singleClick()?.subscribe(
            object : Action1<Void> {
                override fun call(event: Void?) {
                    // CLOSE makes the end button act like the back button; any other type forwards
                    // to endButtonListener.
                    if (endButtonType == EndButtonType.CLOSE) {
                        listener?.onToolbarBackPressed()
                    } else {
                        endButtonListener?.onEndButtonClicked()
                    }
                }
            }
        )
    }

    // Simple scrolling only applies inside a parent view while the covered height stays small.
    private fun shouldSimpleScroll(keyboardHeight: Float) = header != null && keyboardHeight <= header!!.height * 0.48f && hasParentView!!

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first means the listener appears only once in the observer after reattaching,
        // even if it was already registered.
        scrollChangedListener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
            viewTreeObserver.addOnScrollChangedListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistered on detach but kept in the field so onAttachedToWindow can register it
        // again.
        scrollChangedListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        super.onDetachedFromWindow()
    }

    fun enableElevation(flag: Boolean) {
        if (flag) {
            findViewById<View?>(ViewIds.elevationView)?.visible(true)
        } else {
            // INVISIBLE, unlike GONE, keeps the space of the elevation view in the layout.
            findViewById<View?>(ViewIds.elevationView)?.visibility = View.INVISIBLE
        }
    }

    fun hideBackButton(): Unit? {
        return findViewById<ImageView?>(ViewIds.backBtnToolbarSimpleView)?.visible(false)
    }

    fun init(context: Context?, attrs: AttributeSet?) {
        // Attaches the layout to this view first, so the findViewById lookups in the setters below
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.view_simple_toolbar, this, true)

        val styleableArray = context?.obtainStyledAttributes(attrs, Styleables.CustomSimpleToolbar)

        // Only false acts here; true leaves the title's resizing unchanged.
        enableTitleResize(styleableArray?.getBoolean(R.styleable.CustomSimpleToolbar_toolbarTitleResize, false) ?: false)

        setToolBarEndIconVisibility(styleableArray?.getBoolean(R.styleable.CustomSimpleToolbar_toolbarEndIconVisible, false) ?: false)

        // Falls back to the close icon when the attribute is absent or no attributes were
        // obtained.
        val endButtonDrawable = styleableArray?.getDrawable(R.styleable.CustomSimpleToolbar_toolbarEndIcon) ?: resources.getDrawable(R.drawable.ic_close_24dp, null)
        setToolBarEndIcon(endButtonDrawable)

        // With a null context the tint is null, and setToolBarEndIconTintColor leaves the icon
        // untinted.
        setToolBarEndIconTintColor(
            styleableArray?.getColor(R.styleable.CustomSimpleToolbar_toolbarEndIconTint, resources.getColor(R.color.greyDark))
        )

        // The typed array is released only after every attribute has been read.
        styleableArray?.recycle()
    }

    /**
     * True only while alpha is exactly 1, as set by a full fade, scrollSimple or
     * setToolBarTitleVisibility(true); a partial fade counts as hidden.
     */
    fun isToolbarTitleVisibile(): Boolean = findViewById<AutoResizeTextView?>(ViewIds.titleToolbarSimpleView)?.alpha == 1.0f

    fun setBackGroundColor(color: Int) {
        findViewById<ConstraintLayout>(ViewIds.mainView).setBackgroundColor(color)
    }

    fun setCloseIconEndVisible(visible: Boolean) {
        // End and back buttons are shown as alternatives: making one visible hides the other.
        findViewById<ImageView?>(ViewIds.closeBtnToolbarSimpleView)?.visible(visible)
        findViewById<ImageView?>(ViewIds.backBtnToolbarSimpleView)?.visible(!visible)
    }

    fun setEndButtonListener(endButtonListener: EndButtonListener) {
        this.endButtonListener = endButtonListener
        setupListener()
    }

    fun setEndButtonType(endButtonType: EndButtonType) {
        this.endButtonType = endButtonType
    }

    fun setEndTitle(title: String) {
        findViewById<TextView?>(ViewIds.endTitleToolbarSimpleView)?.let {
            it.text = title
        }
    }

    fun setEndTitleVisibility(visibility: Boolean) {
        findViewById<TextView?>(ViewIds.endTitleToolbarSimpleView)?.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Leaves parentView and hasParentView untouched, so the simple mode stays off unless the
     * three-argument overload ran earlier.
     */
    fun setScrollView(scrollView: NestedScrollView, header: View?) {
        this.header = header
        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener {
                v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScroll(scrollY)
            }
        )
    }

    fun setToolBarEndIcon(drawable: Drawable?) {
        findViewById<ImageView?>(ViewIds.closeBtnToolbarSimpleView)?.setImageDrawable(drawable)
    }

    fun setToolBarEndIconTintColor(color: Int?) {
        color?.let {
            findViewById<ImageView?>(ViewIds.closeBtnToolbarSimpleView)?.setColorFilter(it)
        }
    }

    fun setToolBarEndIconVisibility(visible: Boolean) {
        findViewById<ImageView?>(ViewIds.closeBtnToolbarSimpleView)?.visible(visible)
    }

    fun setToolBarTitle(title: String) {
        findViewById<AutoResizeTextView>(ViewIds.titleToolbarSimpleView).setText(title)
    }

    fun setToolBarTitleVisibility(visible: Boolean) {
        findViewById<AutoResizeTextView?>(ViewIds.titleToolbarSimpleView)?.alpha = if (visible) 1.0f else 0.0f
    }

    fun showBackButton(): Unit? {
        return findViewById<ImageView?>(ViewIds.backBtnToolbarSimpleView)?.visible(true)
    }

    fun setToolBarTitle(title: Int) {
        findViewById<AutoResizeTextView?>(ViewIds.titleToolbarSimpleView)?.setText(title)
    }

    fun setScrollView(scrollView: RecyclerView, header: View?) {
        this.header = header
        scrollView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Uses the accumulated vertical offset, not dy, so the fade follows the absolute
                // position of the list.
                onScroll(recyclerView.computeVerticalScrollOffset())
            }
        })
    }

    /**
     * Listens on this toolbar's own view tree observer and reads scrollView.scrollY there, instead
     * of setting a listener on the scroll view; a null parentView leaves hasParentView as it was.
     */
    fun setScrollView(scrollView: NestedScrollView, header: View?, parentView: ViewGroup?) {
        this.header = header
        this.parentView = parentView
        if (parentView != null) {
            hasParentView = true
        }
        // Drops the listener from an earlier call so only the newest scroll view drives onScroll.
        scrollChangedListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                onScroll(scrollView.scrollY)
            }
        }
        scrollChangedListener = scrollListener
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    fun removeScrollViewListener() {
    }
}
