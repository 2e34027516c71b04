/*
 * Receives an image load result: either a failure signal or a drawable that may be null.
 */
package gr.bribenor.com.clickdelivery.view.image

import android.graphics.drawable.Drawable

interface ResourceCallback {
    fun onLoadFailed()
    fun onResourceReady(drawable: Drawable?)
}
