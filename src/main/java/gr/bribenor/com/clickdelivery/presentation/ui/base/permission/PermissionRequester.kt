/*
 * Runs an action once its Android runtime permissions are held, asking the system for them first
 * when needed. executeActionWithPermission either calls onPermissionGranted right away, or queues
 * a PendingPermission under a fresh request code and calls requestPermissions. The activity must
 * then forward its onRequestPermissionsResult here, which finds and removes the queued entry and
 * checks the permissions again to choose the callback. The activity is held through
 * WeakAttachment, and the methods return early or report false once it is gone.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.WeakAttachment

class PermissionRequester(activity: BaseActivity) : WeakAttachment<BaseActivity>(activity) {

    /**
     * Last request code handed out; it starts at 0, so the first request uses 1.
     */
    private var permissionRequestCode: Int = 0
    /**
     * Requests sent to the system and not yet answered, matched back by request code.
     */
    private val permissionItems = ArrayList<PendingPermission>()

    /**
     * Linear search over the pending list; returns null when detached or when no entry has the
     * code.
     */
    private fun getPermissionItemByCode(requestCode: Int): PendingPermission? {
        if (!isAttached()) return null

        for (pendingPermission in permissionItems) {
            if (requestCode == pendingPermission.permissionRequestCode) {
                return pendingPermission
            }
        }

        return null
    }

    // Wraps around so the next request code starts again at 0
    private fun incrementAndGetRequestCode(): Int {
        // Checking before the increment keeps += 1 from overflowing to Int.MIN_VALUE.
        if (permissionRequestCode >= Int.MAX_VALUE) permissionRequestCode = -1
        permissionRequestCode += 1

        return permissionRequestCode
    }

    /**
     * Stops at the first permission that is not granted; an empty array counts as granted, and a
     * missing activity counts as not granted.
     */
    private fun isPermissionGrantedForAction(permissionAction: PermissionAction): Boolean {
        val activity = reference ?: return false

        for (permissionItem in permissionAction.requestedPermissions) {
            val checkPermissionResult = ContextCompat.checkSelfPermission(activity, permissionItem)
            if (checkPermissionResult != PackageManager.PERMISSION_GRANTED) return false
        }

        return true
    }

    /**
     * True only if every permission not yet granted should show a rationale. One such permission
     * without a rationale makes the result false.
     */
    private fun shouldShowRequestPermissionRationale(permissionAction: PermissionAction): Boolean {
        val activity = reference ?: return false

        for (permissionItem in permissionAction.requestedPermissions) {
            // Already granted permissions are skipped, so when all are granted, or the array is
            // empty, the result is true.
            if (ContextCompat.checkSelfPermission(activity, permissionItem) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionItem)) return false
        }

        return true
    }

    fun executeActionWithPermission(permissionAction: PermissionAction) {
        if (!isAttached()) return
        val activity = reference ?: return
        // The granted path runs the callback synchronously and never touches permissionItems.
        if (isPermissionGrantedForAction(permissionAction)) {
            permissionAction.onPermissionGranted()
        } else {
            val pendingPermission = PendingPermission(
                permissionAction, incrementAndGetRequestCode()
            )

            // Stored before the request is sent, so the result handler can find it by its code.
            permissionItems.add(pendingPermission)

            ActivityCompat.requestPermissions(activity, pendingPermission.permissionAction.requestedPermissions, pendingPermission.permissionRequestCode)
        }
    }

    fun isPermissionGranted(permission: String): Boolean {
        val activity = reference ?: return false
        val checkPermissionResult = ContextCompat.checkSelfPermission(activity, permission)
        return checkPermissionResult == PackageManager.PERMISSION_GRANTED
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!isAttached()) return

        val permissionItem = getPermissionItemByCode(requestCode)
        if (permissionItem != null) {
            // Removed before any callback runs, so each stored request is answered at most once.
            permissionItems.remove(permissionItem)

            // grantResults is not read; the state is checked again with checkSelfPermission.
            if (isPermissionGrantedForAction(permissionItem.permissionAction)) {
                permissionItem.permissionAction.onPermissionGranted()
            } else {
                // Permanently denied is reported when any still missing permission shows no
                // rationale.
                permissionItem.permissionAction.onPermissionRejected(!this.shouldShowRequestPermissionRationale(permissionItem.permissionAction))
            }
        }
    }

    /**
     * Links a queued action to the request code it was sent with.
     */
    private class PendingPermission(
        val permissionAction: PermissionAction,
        val permissionRequestCode: Int
    )
}
