/*
 * Holds a T only through a weak reference, so holding it does not keep that object alive; attach
 * swaps the target and detach drops it.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.attachment

import java.lang.ref.WeakReference

abstract class WeakAttachment<T>(firstT: T) {

    private var weakReference: WeakReference<T>? = WeakReference(firstT)

    val reference : T? get() = weakReference?.get()

    open fun attach(t: T) {
        weakReference?.clear()
        weakReference = WeakReference(t)
    }

    open fun detach() {
        weakReference?.clear()
        weakReference = null
    }

    /**
     * False after detach, and also once the held object has been garbage collected.
     */
    open fun isAttached() : Boolean = weakReference != null && weakReference?.get() != null
}
