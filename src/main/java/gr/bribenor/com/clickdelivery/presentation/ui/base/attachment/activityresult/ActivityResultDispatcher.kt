/*
 * Routes activity results to callbacks filed by request code while a BaseActivity is weakly
 * attached, and removes each callback after it has fired.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.activityresult

import android.content.Intent
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.WeakAttachment

class ActivityResultDispatcher(baseActivity: BaseActivity) : WeakAttachment<BaseActivity>(baseActivity) {

    /**
     * A second callback with the same requestCode replaces the first one.
     */
    private val activityResultCallbackMap = linkedMapOf<Int, ActivityResultCallback>()

    /**
     * Returns true only when a callback was filed under requestCode and ran. Returns false when
     * detached or when the code is unknown.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        if(!isAttached()) return false

        activityResultCallbackMap[requestCode]?.run {
            onActivityResult(requestCode, resultCode, data)
            activityResultCallbackMap.remove(requestCode)
            return true
        } ?: return false
    }

    fun registerActivityForResult(activityResultCallback: ActivityResultCallback) {
        // While detached, the registration is silently dropped.
        if(!isAttached()) return

        activityResultCallbackMap[activityResultCallback.requestCode] = activityResultCallback
    }

    fun startActivityForResult(intent: Intent, activityResultCallback: ActivityResultCallback) {
        if(!isAttached()) return

        reference?.apply {
            // Stored before launching, so the result can find its callback.
            activityResultCallbackMap[activityResultCallback.requestCode] = activityResultCallback
            this.startActivityForResult(intent, activityResultCallback.requestCode)
        }
    }
}
