/*
 * Keeps the rows in data and binds each position by handing its item to the holder's onBindData,
 * while subclasses create the holders. Each change method edits data first and then sends the
 * matching RecyclerView notification, so a direct edit to data needs its own notify call.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import kotlinx.android.extensions.LayoutContainer

/**
 * BaseListAdapter for rows that open by swiping: subclasses also name the swipe layout of a row.
 */
abstract class BaseItemAdapter<T> : RecyclerSwipeAdapter<BaseItemAdapter<T>.BaseViewHolder>() {

    var data: MutableList<T> = ArrayList()

    /** The context of the list, known once the first holder is created. */
    lateinit var context: Context

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    /**
     * context is set here, so reading it before the first holder is created throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        context = parent.context
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.onBindData(data[position])

    override fun getItemCount(): Int = data.size

    fun inflate(@LayoutRes layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    fun set(items: List<T>?) {
        // Stores a copy, so later changes to the caller's list do not show here; a null list
        // empties the adapter.
        data = items?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setNotOptional(items: List<T>) = set(items)

    fun appendData(items: List<T>) {
        // start is taken before addAll so the inserted range begins at the old end. Example: 3
        // rows plus 2 new ones notify positions 3 and 4.
        val start = data.size
        data.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun addItem(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun removeItem(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeItem(item: T) {
        // An item that is not in the list gives -1 and nothing changes; only the first equal item
        // is removed.
        val position = data.indexOf(item)
        if (position >= 0) removeItem(position)
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        abstract fun onBindData(data: T?)
    }
}
