/*
 * Marker interface with no members, used as the presenters' view bound.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

interface MvpView
