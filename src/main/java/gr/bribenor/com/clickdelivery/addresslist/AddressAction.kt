/*
 * Two kinds of action a user can request on one saved address.
 */
package gr.bribenor.com.clickdelivery.addresslist

enum class AddressAction {
    ACTION_EDIT, ACTION_DELETE
}
