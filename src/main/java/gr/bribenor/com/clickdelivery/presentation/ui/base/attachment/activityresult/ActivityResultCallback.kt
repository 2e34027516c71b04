/*
 * Callback that a dispatcher files under its own requestCode and calls with the activity result.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.activityresult

import android.content.Intent

interface ActivityResultCallback {

    val requestCode : Int

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
