/*
 * Binds StaticPage rows for the about list, showing each page's title and icon resources. A row
 * tap is passed to the AboutPageListener given to the constructor.
 */
package gr.bribenor.com.clickdelivery.about

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.StaticPage
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import java.lang.ref.WeakReference

class AboutPageAdapter(aboutBrandListener: AboutPageListener
) : BaseListAdapter<StaticPage>() {

    /**
     * The listener is held only weakly, so once it has been collected a row tap does nothing.
     */
    internal val listenerWeakRef = WeakReference(aboutBrandListener)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return AboutPageViewHolder(inflate(R.layout.list_item_about, parent))
    }

    interface AboutPageListener {
        fun onAboutPageSelected(page: StaticPage)
    }

    inner class AboutPageViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(page: StaticPage?) {
            // A null page leaves the row's views as they were.
            if (page == null) return

            containerView.findViewById<TextView>(ViewIds.text)?.let {
                it.setText(page.title)
            }

            containerView.findViewById<ImageView>(ViewIds.item_icon)?.let {
                it.setImageDrawable(ContextCompat.getDrawable(context, page.icon))
            }

            // The click listener captures the page bound here, so each rebind replaces it with the
            // row's current page.
            containerView.setOnClickListener { listenerWeakRef.get()?.onAboutPageSelected(page) }

        }
    }
}
