/*
 * Pairs a value of any type with a DataType tag in one mutable holder.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2

data class AdapterData<T>(var data: T, var dataType: DataType) {
    override fun toString(): String = "ShopSwipeAdapterData(data=$data, dataType=$dataType)"
}
