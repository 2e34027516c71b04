/*
 * Builds a CommandInvoker from a UrlFetchInteractor and CartActions supplied by the caller, and a
 * ComponentsHelper that needs no inputs.
 */
package gr.bribenor.com.clickdelivery.di

import app.domain.interactor.UrlFetchInteractor
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper

class CommandModule {

    fun provideCommandInvoker(
        componentsUseCase: UrlFetchInteractor, cartUseCase: CartActions
    ): CommandInvoker = CommandInvoker(componentsUseCase, cartUseCase)

    /**
     * Each call constructs a new ComponentsHelper.
     */
    fun provideComponentsHelper(): ComponentsHelper = ComponentsHelper()
}
