/*
 * Hands out the Application this module was built with, its application-wide Context, and the
 * CartManager returned by CartManager.getInstance().
 */
package gr.bribenor.com.clickdelivery.di

import android.app.Application
import android.content.Context
import gr.bribenor.com.clickdelivery.cart.CartManager

class AppModule(
    private val application: Application
) {

    fun provideContext(): Context = application.applicationContext

    fun provideApplication(): Application = application

    fun provideCartManager(): CartManager = CartManager.getInstance()
}
