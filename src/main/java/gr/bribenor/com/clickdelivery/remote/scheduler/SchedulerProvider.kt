/*
 * Lets callers get io and ui schedulers without depending on a concrete implementation.
 */
package gr.bribenor.com.clickdelivery.remote.scheduler

import io.reactivex.Scheduler

interface SchedulerProvider {

    fun io(): Scheduler

    fun ui(): Scheduler

}
