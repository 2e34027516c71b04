/*
 * Shows quick filters as image tiles and reports a tapped tile, with its adapter position, to
 * QuickFilterListener. The listener is held weakly so the adapter does not keep it alive. Each
 * tile is described by DataModel, which is Parcelable so it can be passed inside a Parcel such as
 * a Bundle.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.model.HomeSection.HomeSectionType
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage
import kotlinx.android.synthetic.main.list_item_quick_filter.*
import java.lang.ref.WeakReference

class RestaurantQuickFilterListAdapterNew(
    listener: QuickFilterListener
) : BaseListAdapter<RestaurantQuickFilterListAdapterNew.DataModel>() {

    private val listenerWeakRef: WeakReference<QuickFilterListener> = WeakReference(listener)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return QuickFilterViewHolder(inflate(R.layout.list_item_quick_filter, parent))
    }

    inner class QuickFilterViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * The background is shown only when imageUrl is non-empty, and a null item also hides it.
         */
        override fun onBindData(item: DataModel?) {
            background?.apply {
                visible(!TextUtils.isEmpty(item?.imageUrl))
            }

            background?.loadImage(item?.imageUrl)

            containerView.singleClick().subscribe {
                // bindingAdapterPosition is read when the tap fires, not at bind time, so it gives
                // the holder's position at that moment. It can be NO_POSITION (-1) if the holder
                // is no longer bound.
                item?.let { listenerWeakRef.get()?.onQuickFilterSelected(it, bindingAdapterPosition) }
            }
        }
    }

    interface QuickFilterListener {
        fun onQuickFilterSelected(dataModel: DataModel, position: Int)
    }

    data class DataModel(
        val title: String,
        val description: String,
        val heroImageUrl: String?,
        val imageUrl: String,
        val filterQuery: String,
        val type: HomeSectionType,
        val swimlaneKey: String? = null
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<DataModel> = DataModelCreator()
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        class DataModelCreator : Parcelable.Creator<DataModel> {
            override fun createFromParcel(source: Parcel): DataModel {
                // Reads must follow the exact order of writeToParcel. Each !! read throws if a
                // non-null field comes back null, and valueOf throws IllegalArgumentException if
                // the stored name matches no HomeSectionType constant.
                return DataModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    HomeSectionType.valueOf(source.readString()!!),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<DataModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(heroImageUrl)
            dest.writeString(imageUrl)
            dest.writeString(filterQuery)
            // The enum is stored by its name, so a parcel can only be read back while that
            // constant keeps the same name.
            dest.writeString(type.name)
            dest.writeString(swimlaneKey)
        }
    }
}
