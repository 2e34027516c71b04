/*
 * Shows the address part of the cart or checkout screen, either as a delivery block with the
 * customer's address or as a take-away block with the shop's address, the distance to it and a map
 * snapshot. setView decides which block is visible from the transport method's view type, fills
 * that block, and wires the take-away click. The delivery click is wired once in initView. Both
 * clicks call the listener given to setAddressInfoListener, read at click time, so a click before
 * a listener is set does nothing. Address comment lines go into TextViewDotDivider views through
 * addTextString, followed by applyTexts.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart.adapter

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.TransportViewType
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.mapper.cart.AddressMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutAddressCallback
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.presentation.views.TextViewDotDivider
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadMapImage
import org.norvevik.g.maps.model.LatLng

class AddressInfoView(context: Context, attrs: AttributeSet?) : BaseFrameLayoutView(context, attrs) {

    /**
     * Nullable until setAddressInfoListener is called; every click handler reads it through a safe
     * call.
     */
    private var listener: CheckoutAddressCallback? = null

    override fun getLayout(): Int = R.layout.view_address_info

    /**
     * Only the delivery button is wired here because its callback needs no cart data; the
     * take-away callback needs the shop, so setView wires it.
     */
    override fun initView(attrs: AttributeSet?) {
        findViewById<LinearLayout>(ViewIds.addressDeliveryBtn)?.let {
            it.singleClick()?.subscribe {
                listener?.onDeliveryAddressClicked()
            }
        }
    }

    fun setView(cartMapModel: CartMapModel?, pageType: String) {
        val transportMethod = cartMapModel?.transportMethod

        // A missing cart or transport method falls back to the delivery block, and the address
        // passed on may itself be null.
        if (cartMapModel == null || transportMethod == null) {
            findViewById<LinearLayout>(ViewIds.addressDeliveryBtn)?.visible(true)
            findViewById<LinearLayout>(ViewIds.addressTakeAwayBtn)?.visible(false)
            setDeliveryAddress(cartMapModel?.address)
        } else if (transportMethod.viewType == TransportViewType.STANDARD) {
            findViewById<LinearLayout>(ViewIds.addressDeliveryBtn)?.visible(true)
            findViewById<LinearLayout>(ViewIds.addressTakeAwayBtn)?.visible(false)
            setDeliveryAddress(cartMapModel.address)
        } else if (transportMethod.viewType == TransportViewType.STATIC_MAP) {
            findViewById<LinearLayout>(ViewIds.addressDeliveryBtn)?.visible(false)
            findViewById<LinearLayout>(ViewIds.addressTakeAwayBtn)?.visible(true)
            val customerAddress = cartMapModel.address
            setTakeAwayAddress(customerAddress, cartMapModel.shop?.address, pageType)
        }

        // The shop handed to the callback comes from the cartMapModel given to this setView call,
        // so it is null when that cart or its shop is null.
        findViewById<LinearLayout>(ViewIds.addressTakeAwayBtn)?.let {
            it.singleClick()?.subscribe {
                listener?.onTakeAwayAddressClicked(cartMapModel?.shop)
            }
        }
    }

    fun setAddressInfoListener(listener: CheckoutAddressCallback) {
        this.listener = listener
    }

    fun setAddressName(name: String?) {
        findViewById<TextView>(ViewIds.addressDeliveryName)?.text = name
    }

    /**
     * A non-blank argument is wrapped in the item-comment format string; null or blank shows the
     * generic address-comment placeholder instead. The text is then applied.
     */
    fun setAddressComment(address: String?) {
        if (!address.isNullOrBlank()){
            findViewById<TextViewDotDivider>(ViewIds.addressDeliveryComment)?.addTextString(context.getString(R.string.order_completed_product_item_comment, address))
        }else{
            findViewById<TextViewDotDivider>(ViewIds.addressDeliveryComment)?.addTextString(context.getString(R.string.cart_address_comment))
        }
        findViewById<TextViewDotDivider>(ViewIds.addressDeliveryComment)?.applyTexts()
    }

    /**
     * Detail lines are shown only when both floor and doorbell are non-blank. For example, floor
     * "2" with a blank doorbell shows only the placeholder.
     */
    private fun setAddressComment(customerAddress: AddressMapModel?) {
        val floor = customerAddress?.floor
        val doorbell = customerAddress?.doorbellName
        if (floor.isNullOrBlank() || doorbell.isNullOrBlank()){
            findViewById<TextViewDotDivider>(ViewIds.addressDeliveryComment)?.addTextString(context.getString(R.string.cart_address_comment))
        }else{
            getAddressCommentText(customerAddress).forEach { comment ->
                findViewById<TextViewDotDivider>(ViewIds.addressDeliveryComment)?.addTextString(comment)
            }
        }

        findViewById<TextViewDotDivider>(ViewIds.addressDeliveryComment)?.applyTexts()
    }

    /**
     * A non-empty friendly name is used as the title. Otherwise an HTML title is built from the
     * address and its area.
     */
    private fun setDeliveryAddress(customerAddress: AddressMapModel?) {
        if (!customerAddress?.friendlyName.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.addressDeliveryName)?.text = customerAddress?.friendlyName
        } else {
            findViewById<TextView>(ViewIds.addressDeliveryName)?.text =
                    Html.fromHtml(UiUtils.getDefaultAddressTitleWithArea(customerAddress))
        }
        setAddressComment(customerAddress)
    }

    /**
     * The default take-away title is set first. The "order_processing" page type then overwrites
     * it with the open-map title.
     */
    private fun setTakeAwayAddress(customerAddress: AddressMapModel?, shopAddress: AddressMapModel?, pageType: String) {
        setTakeAwayDeliveryAddressTitle()
        if (pageType == "order_processing")
            setTakeAwayDeliveryAddressTitle(R.string.order_ccmpleted_open_map)

        setTakeAwayAddressComment(UiUtils.getDefaultAddressTitleWithArea(shopAddress))

        // A null result, meaning either latitude is missing, hides the distance line. An empty
        // string still shows the line, with an empty value in its format.
        val distance = calculateDistance(customerAddress, shopAddress)
        if (distance != null) {
            findViewById<TextView>(ViewIds.addressTakeAwayDistance)?.text =
                    AppUtils.getText(findViewById<TextView>(ViewIds.addressTakeAwayDistance)?.context, R.string.order_completed_distance, distance)
            findViewById<TextView>(ViewIds.addressTakeAwayDistance).visible(true)
        } else {
            findViewById<TextView>(ViewIds.addressTakeAwayDistance).visible(false)
        }


        // The map is loaded only when the shop has a non-empty snapshot URL and the image view
        // exists. The pin view is passed along and may be null.
        if (shopAddress != null) {
            val url: String? = shopAddress.mapSnapShot
            if (url != null && !url.isEmpty()) {
                val mapImageView = findViewById<ImageView>(ViewIds.addressMapImageView)
                if (mapImageView != null) {
                    val pinImageView = findViewById<ImageView>(ViewIds.pinImageView)

                    mapImageView.loadMapImage(url, pinImageView)
                }
            }
        }
    }

    private fun setTakeAwayDeliveryAddressTitle(titleRes: Int = R.string.cart_address_take_away_title) {
        findViewById<TextView>(ViewIds.addressTakeAwayName).text = resources.getString(titleRes)
    }

    private fun setTakeAwayAddressComment(address: String?) {
        address?.let {
            findViewById<TextViewDotDivider>(ViewIds.addressTakeAwayComment)?.addTextString(address)
            findViewById<TextViewDotDivider>(ViewIds.addressTakeAwayComment)?.applyTexts()
        }
    }

    /**
     * Lines are added in the order floor, doorbell, then comment, and the comment is skipped when
     * blank. A null address yields only the placeholder, but setAddressComment calls this only
     * with a non-null address.
     */
    private fun getAddressCommentText(customerAddress: AddressMapModel?): List<String> = mutableListOf<String>().apply {
        customerAddress?.let {
            it.floor?.let { floor ->
                add(floor)
            }
            it.doorbellName?.let { doorbellName ->
                add(doorbellName)
            }

            if (!it.comment.isBlank()) {
                add(it.comment)
            }
        } ?: add(context.getString(R.string.cart_address_comment))
    }

    /**
     * Only the latitudes are checked for null. A missing longitude becomes 0.0 in the LatLng. The
     * unit returned with the value picks the km or m format string, and EMPTY returns "".
     */
    private fun calculateDistance(customerAddress: AddressMapModel?, shopAddress: AddressMapModel?): String? {

        if (customerAddress?.latitude == null || shopAddress?.latitude == null) {
            return null
        }

        val distanceMap = AppUtils.calculateDistance(
                LatLng(customerAddress.latitude ?: 0.0, customerAddress.longitude ?: 0.0),
                LatLng(shopAddress.latitude ?: 0.0, shopAddress.longitude ?: 0.0)
        )

        return if (distanceMap.second == DistanceUnit.EMPTY) {
            ""
        } else if (distanceMap.second == DistanceUnit.KILOMETERS) {
            AppUtils.getText(context, R.string.cart_shop_distance_km, distanceMap.first).toString()
        } else {
            AppUtils.getText(context, R.string.cart_shop_distance_m, distanceMap.first).toString()
        }
    }

    /**
     * Unit paired with the value returned by AppUtils.calculateDistance. It selects how
     * calculateDistance formats its result.
     */
    enum class DistanceUnit {
        KILOMETERS,
        METERS,
        EMPTY
    }
}
