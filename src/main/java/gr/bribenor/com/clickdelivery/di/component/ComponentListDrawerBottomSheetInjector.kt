/*
 * Lets an implementing component inject dependencies into the given ComponentListDrawerBottomSheet
 * instance.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerBottomSheet

interface ComponentListDrawerBottomSheetInjector {

    fun inject(componentListDrawerBottomSheet: ComponentListDrawerBottomSheet)

}
