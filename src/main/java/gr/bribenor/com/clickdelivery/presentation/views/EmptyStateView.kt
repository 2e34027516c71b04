/*
 * An empty or error placeholder showing an animation, a title and a description, all set from XML
 * attributes when inflated. The placeholder starts hidden; enableNoResultView shows it and starts
 * the animation, and tapping the image plays the animation again.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.auth.ViewState
import kotlinx.android.synthetic.main.view_empty_state.view.*

class EmptyStateView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_empty_state, this, true)
        context.obtainStyledAttributes(attrs, Styleables.EmptyStateView).apply {
            // The stored integer is used as an index into ViewState.values(), so it must fall
            // within that array's range or the lookup throws ArrayIndexOutOfBoundsException.
            setEmptyStateImageAnimation(ViewState.values()[getInt(1, ViewState.EMPTY_STATE.value)])
            setEmptyStateTitle(getString(2))
            setEmptyStateDescription(getString(0))
            recycle()
        }
        enableNoResultView(false)
        emptyStateImage.setOnClickListener {
            playAnimation()
        }
    }

    private fun playAnimation() {
        // Pausing first stops any running playback before it is started again.
        emptyStateImage.pauseAnimation()
        emptyStateImage.playAnimation()
    }

    fun enableNoResultView(shouldShowZeroState: Boolean) {
        if (shouldShowZeroState) {
            noResultParentView.visibility = View.VISIBLE
            playAnimation()
        } else {
            noResultParentView.visibility = View.GONE
        }
    }

    fun setEmptyStateDescription(description: Int) {
        emptyStateDescription?.setText(description)

    }

    fun setEmptyStateDescription(description: String?) {
        emptyStateDescription?.setText(description)
    }

    fun setEmptyStateImageAnimation(emptyStateAnimationType: ViewState) {
        // Only these two states load an animation; any other state keeps the current one.
        when (emptyStateAnimationType) {
            ViewState.EMPTY_STATE -> {
                emptyStateImage?.setAnimation("empty_state.json")
            }
            ViewState.ERROR_STATE -> {
                emptyStateImage?.setAnimation("ef_time_out.json")
            }
            else -> {}
        }
    }

    fun setEmptyStateTitle(title: String?) {
        emptyStateTitle?.text = title
    }

}
