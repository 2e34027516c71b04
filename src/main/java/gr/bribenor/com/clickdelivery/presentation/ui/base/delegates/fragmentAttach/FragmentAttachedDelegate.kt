/*
 * Relays fragment-attach events from a BaseActivity to any subscribers through a PublishProcessor,
 * exposed only as a Flowable. The delegate registers as an activity lifecycle observer when
 * constructed and detaches itself on ON_DESTROY.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.fragmentAttach

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.WeakAttachment
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * A weak class to notify onFragmentAttached events
 */
class FragmentAttachedDelegate(activity: BaseActivity) :
    WeakAttachment<BaseActivity>(activity), LifecycleObserver {

    /**
     * A PublishProcessor keeps no history, so a subscriber gets only fragments emitted after it
     * subscribes.
     */
    private val fragmentAttachedSubject: PublishProcessor<Fragment> = PublishProcessor.create()

    val fragmentAttachedObservable: Flowable<Fragment>
        get() = fragmentAttachedSubject

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun detach() {
        super.detach()

        reference?.lifecycle?.removeObserver(this)
    }

    fun triggerFragmentAttached(fragment: Fragment) {
        // With no subscribers the fragment is simply dropped.
        fragmentAttachedSubject.onNext(fragment)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        detach()
    }
}
