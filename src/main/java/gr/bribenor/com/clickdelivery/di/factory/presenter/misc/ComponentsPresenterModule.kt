/*
 * Builds the component list drawer presenter around a ComponentsHelper and returns it typed as
 * ComponentListDrawerPresenter.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.misc

import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerPresenter
import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerPresenterImpl

class ComponentsPresenterModule{

    /**
     * Uses a block body with an explicit return, whereas the address factories use expression
     * bodies.
     */
    fun providePresenter(componentsHelper: ComponentsHelper): ComponentListDrawerPresenter{
       return ComponentListDrawerPresenterImpl(componentsHelper)
    }
}
