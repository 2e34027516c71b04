/*
 * Callback contract pairing a permission list with grant and rejection handlers.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.permission

interface PermissionAction {
    val requestedPermissions: Array<String>

    fun onPermissionGranted()

    fun onPermissionRejected(isPermanentlyDenied: Boolean)
}
