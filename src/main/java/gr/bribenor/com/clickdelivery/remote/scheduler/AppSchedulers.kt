/*
 * Supplies RxJava schedulers: io and ui implement SchedulerProvider with Schedulers.io and the
 * Android main thread, while multi and computation sit outside the interface and are reachable
 * only through AppSchedulers.
 */
package gr.bribenor.com.clickdelivery.remote.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers : SchedulerProvider {

    fun multi(): Scheduler {
        return Schedulers.newThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
