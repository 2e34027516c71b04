/*
 * Template base for compound views: during construction it inflates the layout from getLayout into
 * itself, then calls initView with the raw attributes.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

abstract class BaseFrameLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun initView(attrs: AttributeSet?)

    private fun onSetUp(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(getLayout(), this, true)
        // This runs from the superclass init block, so subclass properties are not yet initialized
        // at this point.
        initView(attrs)
    }

    init {
        onSetUp(context, attrs)
    }
}
