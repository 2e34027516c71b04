/*
 * Open, empty base class with no state or behaviour of its own.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home

open class HomeLayoutBase {
}
