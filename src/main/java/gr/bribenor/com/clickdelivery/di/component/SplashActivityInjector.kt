/*
 * Lets an implementing component inject dependencies into the given SplashActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashActivity

interface SplashActivityInjector {

    fun inject(splashActivity: SplashActivity)
}
