package gr.bribenor.com.clickdelivery.groceries.productdetails

import android.graphics.Bitmap
import gr.bribenor.com.clickdelivery.data.model.TierSelection
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.bottomView.GroceriesProductDetailsBottomView

/**
 * Represents the view of "Product Details" screen.
 */
interface ProductDetailsView : MvpView {

    /**
     * Sets up the adapter with a list of [BaseDataModel].
     *
     * @param models List of models to set up the adapter with.
     */
    fun setupAdapterWith(models: List<BaseDataModel>, isOptional: Boolean)

    /**
     * Updates the adapter with a list of [BaseDataModel].
     *
     * @param models List of models to set up the adapter with.
     */
    fun updateAdapterWithComponents(models: List<BaseDataModel>)

    /**
     * Sets the progress visibility
     * @param inProgress [Boolean]
     * @param isSaveProduct [Boolean]
     */
    fun updateProgress(inProgress: Boolean, isSaveProduct: Boolean)

    /**
     * Changes the toolbar text color based on the header image
     * @param picture [Bitmap].
     */
    fun setToolbarTextColorBasedOnHeaderImage(picture: Bitmap?)

    /**
     * Starts the product description as a web view in the screen.
     * @param description [String].
     */
    fun presentDescriptionWebView(description: String)

    /**
     * Update bottom view.
     * @param model [GroceriesProductDetailsBottomView.DataModel].
     * @param isViewable [Boolean].
     */
    fun updateBottomViewWith(model: GroceriesProductDetailsBottomView.DataModel, isViewable: Boolean)

    /**
     * Leaves the product details screen.
     */
    fun goBack()

    /**
     * Opens required tier bottom sheet.
     * @param tier [TierSelection].
     */
    fun openRequiredTierBottomSheet(tier: TierSelection)

    /**
     * Opens optional tier bottom sheet.
     * @param tier [TierSelection].
     */
    fun openOptionalTierBottomSheet(tier: TierSelection)

    /**
     * Updates price visibility
     * @param value [Boolean].
     */
    fun onPriceVisibility(value: Boolean)
    /**
     * Shows loading view.
     */
    fun showLoading(value: Boolean)
    /**
     * Shows error view.
     */
    fun showError(title: Int, message: Int, showImage: Boolean)
}
