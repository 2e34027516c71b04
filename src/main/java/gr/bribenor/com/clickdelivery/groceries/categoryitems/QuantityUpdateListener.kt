/*
 * Callback that receives a new quantity as one Int.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

interface QuantityUpdateListener {
    fun onQuantityUpdate(newQuantity: Int)
}
