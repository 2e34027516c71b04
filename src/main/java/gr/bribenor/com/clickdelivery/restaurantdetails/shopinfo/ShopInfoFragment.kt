/*
 * Shows a shop's information screen: payment methods, voucher note, bank icons, a message built
 * from the shop's information text plus eligible discount titles, the address, a seven-row weekly
 * schedule, the description and a map of shop addresses. onViewCreated collects the schedule row
 * views in weekday order and then calls the presenter's setup. showShopInfo fills every section
 * from one ShopInfoModel and ends by creating the MapView and requesting the map asynchronously.
 * onMapReady stores the map and asks the presenter for chain shops, and setupMapWithAddresses
 * posts an AddressMapSetup runnable that adds markers and moves the camera. The map reference in
 * googleMap and the ordered day table in mDayNames are the state shared across these steps.
 */
package gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.data.domain.DiscountModel
import gr.bribenor.com.clickdelivery.data.domain.PaymentMethodsInfo
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.Discount
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ShopListPresenterModule
import gr.bribenor.com.clickdelivery.di.shopprofile.ShopDetailsComponentImpl
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.PaymentMethodsProvider
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage
import org.norvevik.g.maps.CameraUpdateFactory
import org.norvevik.g.maps.ExtensionMap
import org.norvevik.g.maps.MapView
import org.norvevik.g.maps.OnMapReadyCallback
import org.norvevik.g.maps.model.LatLng
import org.norvevik.g.maps.model.LatLngBounds
import org.norvevik.g.maps.model.MarkerOptions
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class ShopInfoFragment : BaseMvpFragment<ShopInfoView, ShopInfoPresenter>(), ShopInfoView,
    OnMapReadyCallback {

    /**
     * Null until onMapReady stores it; setupMapWithAddresses and AddressMapSetup reach it only
     * through safe calls, so UI settings, markers and camera moves are silently skipped while it
     * is null.
     */
    internal var googleMap: ExtensionMap? = null
    /**
     * LinkedHashMap keeps insertion order, so a key's position doubles as its schedule row index:
     * monday is 0 and sunday is 6.
     */
    private val mDayNames = LinkedHashMap<String, Int>(7)
    /**
     * Filled in onViewCreated in the same order as mDayNames, so index i here and in dayTimesViews
     * is the same weekday row.
     */
    private var dayNameViews: MutableList<TextView> = arrayListOf()
    private var dayTimesViews: MutableList<TextView> = arrayListOf()

    /**
     * Keys are stored lower-case; both lookups lower-case the incoming day name before matching.
     */
    init {
        mDayNames["monday"] = R.string.monday
        mDayNames["tuesday"] = R.string.tuesday
        mDayNames["wednesday"] = R.string.wednesday
        mDayNames["thursday"] = R.string.thursday
        mDayNames["friday"] = R.string.friday
        mDayNames["saturday"] = R.string.saturday
        mDayNames["sunday"] = R.string.sunday
    }

    override fun getLayout(): Int = R.layout.fragment_restaurant_details

    override fun getScreenType(): String = "shop_info"

    /**
     * Builds the shop details component from the application component and a fresh presenter
     * module, then injects this fragment's dependencies from it.
     */
    override fun injectDependencies() {
        val component = ShopDetailsComponentImpl.builder()
            .applicationComponent(app?.component)
            .shopDetailsModule(ShopListPresenterModule())
            .build()

        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
    }

    override fun onDestroyView() {
        // MapView gets no lifecycle events of its own, so destroy, low memory, pause and resume
        // are forwarded by hand, while the fragment still has its view.
        view?.findViewById<MapView>(ViewIds.mapContainer)?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Low-memory events are forwarded to the MapView by hand, like the other lifecycle callbacks.
     */
    override fun onLowMemory() {
        view?.findViewById<MapView>(ViewIds.mapContainer)?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * The map is stored before asking for chain shops, so a setupMapWithAddresses call that
     * follows can already use it.
     */
    override fun onMapReady(googleMap: ExtensionMap) {
        this.googleMap = googleMap
        presenter?.getChainShops()
    }

    override fun onPause() {
        super.onPause()
        // requireView throws when there is no view; pause and resume only run while the view
        // exists.
        requireView().findViewById<MapView>(ViewIds.mapContainer)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(ViewIds.mapContainer)?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first keeps each list at exactly seven entries when the view is recreated,
        // instead of appending rows that belong to an old view.
        dayNameViews.clear()
        dayNameViews.add(requireView().findViewById(ViewIds.first_day_name))
        dayNameViews.add(requireView().findViewById(ViewIds.second_day_name))
        dayNameViews.add(requireView().findViewById(ViewIds.third_day_name))
        dayNameViews.add(requireView().findViewById(ViewIds.forth_day_name))
        dayNameViews.add(requireView().findViewById(ViewIds.fifth_day_name))
        dayNameViews.add(requireView().findViewById(ViewIds.sixth_day_name))
        dayNameViews.add(requireView().findViewById(ViewIds.seventh_day_name))

        dayTimesViews.clear()
        dayTimesViews.add(requireView().findViewById(ViewIds.first_day_times))
        dayTimesViews.add(requireView().findViewById(ViewIds.second_day_times))
        dayTimesViews.add(requireView().findViewById(ViewIds.third_day_times))
        dayTimesViews.add(requireView().findViewById(ViewIds.forth_day_times))
        dayTimesViews.add(requireView().findViewById(ViewIds.fifth_day_times))
        dayTimesViews.add(requireView().findViewById(ViewIds.sixth_day_times))
        dayTimesViews.add(requireView().findViewById(ViewIds.seventh_day_times))

        // Called only after both row lists are filled, so schedule data arriving from setup finds
        // all seven rows.
        presenter?.setup()
    }

    /**
     * An empty list disables zoom controls, the location button and all gestures; AddressMapSetup
     * still runs and, finding no first address, places one marker at 0.0, 0.0 with zoom 16.
     */
    override fun setupMapWithAddresses(addresses: List<ShopInfoAddress>) {
        val shouldEnable = addresses.isNotEmpty()
        googleMap?.uiSettings?.apply {
            isZoomControlsEnabled = shouldEnable
            isMyLocationButtonEnabled = shouldEnable
            setAllGesturesEnabled(shouldEnable)
        }

        // Posted to the current thread's looper, so marker placement and the camera move run after
        // this call returns rather than inside it.
        Handler().post(AddressMapSetup(this, addresses))
    }

    override fun showShopInfo(shopInfo: ShopInfoModel) {
        initPaymentMethodsView(shopInfo.paymentMethods)
        setVoucherAndVatIncluded(shopInfo.hasCoupons)
        initBankIconsViewContainer(shopInfo.paymentMethods.creditCard)

        // Collects the information text first, then discount titles, with MessageAppender putting
        // a blank line between parts.
        val message = StringBuilder()

        if (shopInfo.messages.information.isNotEmpty()) {
            message.append(shopInfo.messages.information)
        }

        // Only a positive amount shows the cost; zero or a negative amount leaves the view's
        // visibility as the layout set it.
        if (shopInfo.deliveryCost.amount > 0) {
            requireView().findViewById<TextView>(ViewIds.deliveryCostTextView)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.deliveryCostTextView)?.text = getString(
                R.string.restaurant_details_delivery_cost,
                AppUtils.formatPrice(shopInfo.deliveryCost.amount)
            )
        }

        // Discounts come from the cart's viewing shop catalog rather than from the shopInfo
        // argument; an empty catalog list yields an empty list.
        val discounts = CartManager.getInstance().run{
            if( this.viewingShop.catalog.discounts.size > 0){
                CartManager.getInstance().viewingShop.catalog.discounts
            }else{
                listOf<DiscountModel>()
            }
        }

        // Runs synchronously, so message is complete before the emptiness check below. Example:
        // information "Open late" and titles "10% off" and "Free drink" give "Open late\n\n10%
        // off\n\nFree drink". toList emits one list even when nothing passes the filter; it joins
        // to an empty string, which MessageAppender ignores.
        Observable.from(discounts)
            .filter(DiscountFilter)
            .map(DiscountModel::title)
            .toList()
            .map(DiscountsJoiner)
            .subscribe(MessageAppender(message))

        // Both the message and its title are hidden when there is neither information text nor any
        // eligible discount.
        if (message.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.messageTextView)?.visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.messageTitleTextView)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.messageTextView)?.text = message.toString()
            requireView().findViewById<TextView>(ViewIds.messageTextView)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.messageTitleTextView)?.visibility = View.VISIBLE
        }

        // Only latitude is checked; the description is shown whenever latitude is present,
        // whatever longitude holds.
        if (shopInfo.address.latitude != null) {
            val address = shopInfo.address
            requireView().findViewById<TextView>(ViewIds.addressTextView)?.text = address.description
            requireView().findViewById<TextView>(ViewIds.addressTextView)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.addressTextView)?.visibility = View.GONE
        }

        val timetables = shopInfo.timetable

        // Entries with an unknown day name get a null index and are skipped; rows with no entry
        // keep the layout's text. Example: "Sunday" is lower-cased to "sunday", found at index 6,
        // and fills the seventh row. A later entry for the same day overwrites the earlier text.
        if (timetables.isNotEmpty()) {
            for (i in timetables.indices) {
                val timetable = timetables.get(i)
                val timetableEntryIndex = getTimetableEntryIndex(timetable.day)

                if (timetableEntryIndex != null) {
                    dayNameViews[timetableEntryIndex].text = getDayName(timetable.day)
                    dayTimesViews[timetableEntryIndex].text = timetable.times

                    val badge = timetable.badge
                    if (badge != null) {
                        if (badge.title?.isNotEmpty() == true) {
                            ViewUtils.createCustomBadge(
                                dayTimesViews[timetableEntryIndex],
                                badge.title,
                                badge.backgroundColor,
                                badge.fontColor
                            )
                        }
                    }
                }
            }

            requireView().findViewById<LinearLayout>(ViewIds.scheduleContainer)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.scheduleContainer)?.visibility = View.GONE
        }

        // The about section is hidden when stripping leaves an empty or null result, since
        // TextUtils.isEmpty accepts both.
        var description = shopInfo.messages.description

        description = AppUtils.stripHtml(description, false)

        if (TextUtils.isEmpty(description)) {
            requireView().findViewById<LinearLayout>(ViewIds.aboutContainer)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.aboutTextView)?.text = description
            requireView().findViewById<LinearLayout>(ViewIds.aboutContainer)?.visibility = View.VISIBLE
        }

        // onCreate receives null, so no saved map state is restored; getMapAsync later calls
        // onMapReady on this fragment.
        requireView().findViewById<MapView>(ViewIds.mapContainer)?.onCreate(null)
        requireView().findViewById<MapView>(ViewIds.mapContainer)?.getMapAsync(this)
    }

    /**
     * Callers reach this only after getTimetableEntryIndex found the lower-cased key, so the table
     * lookup succeeds there.
     */
    private fun getDayName(dayName: String): String {
        return getString(mDayNames[dayName.toLowerCase()] ?: 0)
    }

    /**
     * Linear scan over the ordered keys; the matching position is the schedule row index, and null
     * means the day name is not one of the seven keys.
     */
    private fun getTimetableEntryIndex(dayName: String): Int? {
        val keys = ArrayList<String>(mDayNames.keys)

        for (i in keys.indices) {
            if (keys[i] == dayName.toLowerCase()) {
                return i
            }
        }

        return null
    }

    /**
     * The bank icons image is shown only when credit cards are enabled for this shop and the
     * current country has an icons URL; otherwise it is hidden.
     */
    private fun initBankIconsViewContainer(creditCardAccepted: Boolean) {
        val country = AppState.getInstance().country
        val bankIconsUrl = country?.bankIconsUrl
        val creditCardEnable = PaymentMethodsProvider.isCreditCartEnable(creditCardAccepted)

        if (creditCardEnable && bankIconsUrl != null) {
            requireView().findViewById<ImageView>(ViewIds.bankLabelsImageView)?.visible(true)
            requireView().findViewById<ImageView>(ViewIds.bankLabelsImageView)?.loadImage(bankIconsUrl)
        } else {
            requireView().findViewById<ImageView>(ViewIds.bankLabelsImageView)?.visible(false)
        }
    }

    /**
     * The container is always made visible; each payment option is visible or GONE on its own. The
     * PayPal row's flag is derived from the same creditCard value as the card row.
     */
    private fun initPaymentMethodsView(paymentMethods: PaymentMethodsInfo) {
        requireView().findViewById<LinearLayout>(ViewIds.paymentMethodsContainer)?.visible(true, View.GONE)
        requireView().findViewById<LinearLayout>(ViewIds.cashContainer)?.visible(paymentMethods.cash, View.GONE)
        requireView().findViewById<LinearLayout>(ViewIds.creditCardContainer)?.visible(
            PaymentMethodsProvider.isCreditCartEnable(paymentMethods.creditCard),
            View.GONE
        )
        requireView().findViewById<LinearLayout>(ViewIds.paypalContainer)
            ?.visible(PaymentMethodsProvider.isPaypalEnable(paymentMethods.creditCard), View.GONE)
    }

    /**
     * Both texts start hidden; only under isPauzaFlavor does the voucher text reappear, worded by
     * hasCoupons, while the VAT text stays hidden.
     */
    private fun setVoucherAndVatIncluded(hasCoupons: Boolean) {
        requireView().findViewById<TextView>(ViewIds.vatIncludedTextView).visible(false, View.GONE)
        ViewUtils.setVisibility(requireView().findViewById<TextView>(ViewIds.voucherTextView), View.GONE)

        if (AppUtils.isPauzaFlavor()) {
            ViewUtils.setVisibility(requireView().findViewById<TextView>(ViewIds.voucherTextView), View.VISIBLE)
            ViewUtils.setText(
                requireView().findViewById<TextView>(ViewIds.voucherTextView),
                if (hasCoupons)
                    R.string.restaurant_details_accpets_vouchers
                else
                    R.string.restaurant_details_no_vouchers
            )
        }
    }

    /**
     * Holds the fragment and the addresses to draw; each run adds markers and moves the camera
     * once.
     */
    private class AddressMapSetup(
        internal val fragment: ShopInfoFragment,
        private val addresses: List<ShopInfoAddress>
    ) : Runnable {

        override fun run() {
            val bounds = LatLngBounds.Builder()

            // Two or more addresses fit the camera to their bounds with zero padding; zero or one
            // address centres on a single point at zoom 16, with a missing coordinate becoming
            // 0.0.
            val update = if (addresses.size > 1) {
                // Each address goes through all steps in order: converted, included in the bounds,
                // turned into marker options, given an icon and added to the map. Bounds inclusion
                // must happen on the LatLng before it is mapped away, and the stream completes
                // before bounds.build(), which has at least two points here.
                Observable.from(addresses)
                    .map(ToLatLng)
                    .doOnNext(BoundsIncluder(bounds))
                    .map(ToMarkerOptions)
                    .doOnNext(IconSetter(this))
                    .subscribe(MarkerAdder(this))

                CameraUpdateFactory.newLatLngBounds(bounds.build(), 0)
            } else {
                val address = addresses.firstOrNull()
                val latitude = address?.latitude ?: 0.0
                val longitude = address?.longitude ?: 0.0
                val position = LatLng(latitude, longitude)

                // A marker is added only when the fragment has a context and the map is set; the
                // camera move below is still attempted either way.
                fragment.context?.let { context ->
                    fragment.googleMap?.let { map ->
                        val iconOptions = MarkerOptions().position(position)
                        map.addMarker(
                            iconOptions.icon(
                                UiUtils.bitmapDescriptorFromVector(context)
                            )
                        )
                    }
                }

                CameraUpdateFactory.newLatLngZoom(position, 16.0f)
            }

            // Skipped when the map is still null.
            fragment.googleMap?.moveCamera(update)
        }

        /**
         * A null latitude or longitude becomes 0.0 rather than dropping the address.
         */
        private object ToLatLng : Func1<ShopInfoAddress, LatLng> {

            override fun call(address: ShopInfoAddress): LatLng {
                return LatLng(address.latitude ?: 0.0, address.longitude ?: 0.0)
            }
        }

        private class BoundsIncluder(private val bounds: LatLngBounds.Builder) : Action1<LatLng> {

            override fun call(latLng: LatLng) {
                bounds.include(latLng)
            }
        }

        private object ToMarkerOptions : Func1<LatLng, MarkerOptions> {

            override fun call(latLng: LatLng) = MarkerOptions().position(latLng)
        }

        /**
         * Sets the icon on the options in place; when the fragment has no context the options pass
         * on without it and the map's default marker is used.
         */
        private class IconSetter(private val setup: AddressMapSetup) : Action1<MarkerOptions> {

            override fun call(marker: MarkerOptions) {
                setup.fragment.context?.let { context ->
                    marker.icon(UiUtils.bitmapDescriptorFromVector(context))
                }
            }
        }

        private class MarkerAdder(private val setup: AddressMapSetup) : Action1<MarkerOptions> {

            override fun call(marker: MarkerOptions) { setup.fragment.googleMap?.addMarker(marker) }
        }
    }

    // Business discounts count only for a selected business address while hasPinata() is false
    private object DiscountFilter : Func1<DiscountModel, Boolean> {
        /**
         * Discounts with a null mode are always dropped, and every other non-business mode always
         * passes.
         */
        override fun call(discount: DiscountModel): Boolean {
            return when {
                discount.mode == Discount.Mode.BUSINESS ->
                    CartManager.getInstance().selectedAddress?.isBusiness == true && !PinataManager.getInstance().hasPinata()
                (discount.mode == null) -> false
                else -> true
            }
        }
    }

    /**
     * Separates titles with a blank line; an empty list joins to an empty string.
     */
    private object DiscountsJoiner : Func1<List<String>, String> {
        override fun call(discountsList: List<String>): String = TextUtils.join("\n\n", discountsList)
    }

    /**
     * Empty strings are skipped, and the separator is added only when the message already has
     * text, so the result never starts with blank lines.
     */
    private class MessageAppender(private val message: StringBuilder) : Action1<String> {
        override fun call(messageToAppend: String) {
            if (!TextUtils.isEmpty(messageToAppend)) {
                if (message.isNotEmpty()) {
                    message.append("\n\n")
                }
                message.append(messageToAppend)
            }
        }
    }

    companion object {

        private const val ARG_RESTAURANT = "arg_restaurant"

        /**
         * Stores the model in the arguments bundle under ARG_RESTAURANT, which requires
         * ShopInfoModel to be Parcelable.
         */
        fun newInstance(shopInfo: ShopInfoModel): ShopInfoFragment {
            val fragment = ShopInfoFragment()
            val args = Bundle()
            args.putParcelable(ARG_RESTAURANT, shopInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
