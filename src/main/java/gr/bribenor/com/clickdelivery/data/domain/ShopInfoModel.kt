/*
 * Holds one shop's details for display and can be built three ways: with placeholder defaults,
 * from an API Restaurant, or back from a Parcel. Nested values (ratings, costs, messages, address,
 * chain, images) are written inline through their own writeToParcel and read back through their
 * CREATOR, so the private Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Lists are sent as a count followed by that many items. isValid separates real shops
 * from the no-argument placeholder, whose id is -1.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.util.AppUtils

/**
 * All properties are mutable, and the Parcelable contract covers every property, so adding one
 * means changing both writeToParcel and the Parcel constructor at the same position.
 */
class ShopInfoModel(var id: Long
    , var title: String?
    , var isServing: Boolean = true
    , var ratings: RatingsInfo
    , var minimumOrder: Double
    , var hasMinimumOrderTiers: Boolean
    , var workphone: String?
    , var deliveryCost: DeliveryCostInfo
    , var paymentMethods: PaymentMethodsInfo
    , var hasCoupons: Boolean
    , var isOpen: Boolean
    , var messages: MessagesInfo
    , var view: ShopListLayout
    , var address: ShopInfoAddress
    , var isFavorite: Boolean
    , var timetable: List<TimetableInfo>
    , var slug:String?
    , var tags: List<String>
    , var customerCarePhone: String?
    , var chain: ChainInfo
    , var images: ShopImages
    , var badges: List<Badge>
    , var transportMethods: List<String> // [delivery, takeaway]
    , var topCategory: String?
    , var categories: List<String>
    , var isNew: Boolean
    , var hasOwnDelivery: Boolean
    , var jokerIncludesDeliveryFee: Boolean
    , var shouldHideOffers: Boolean = false)
    : Parcelable {


    /**
     * Returns null when badges is empty rather than throwing.
     */
    val firstBadge: Badge?
        get() = badges.firstOrNull()

    /**
     * A shop counts as part of a chain when either the chain slug or the chain name is non-empty;
     * null and empty values both count as absent, so the default ChainInfo() produced by the
     * Restaurant constructor gives false when those values are null or empty.
     */
    fun isChainModel(): Boolean {
        return chain.slug?.isNotEmpty() == true || chain.name?.isNotEmpty() == true
    }

    /**
     * Any id of 0 or above is valid; only negative ids, such as the placeholder's -1, are invalid.
     */
    val isValid: Boolean get() {
       return this.id > -1
    }

    /**
     * Placeholder model: id -1 makes isValid false, and isServing is false here, unlike the
     * primary constructor's default of true.
     */
    constructor() : this(-1
            , ""
            , false
            , RatingsInfo(DeliveryType.STANDARD, 0.0, 0)
            , 0.0
            , false
            , ""
            , DeliveryCostInfo(0.0, false, AccountType.CUSTOMER)
            , PaymentMethodsInfo(false, true, false, false, false)
            , false
            , false
            , MessagesInfo("", "", "", "")
            , ShopListLayout.LIST
            , ShopInfoAddress()
            , false
            , ArrayList()
            , ""
            , ArrayList()
            , ""
            , ChainInfo()
            , ShopImages()
            , ArrayList()
            , ArrayList()
            , ""
            , ArrayList()
            , false
            , false
            ,false
            ,false)

    /**
     * Maps the API model with fallbacks: nullable flags become false, nullable texts become empty
     * strings, and tags and badges become empty lists. The timetable, categories and chain are
     * left empty, and the message has its HTML stripped. transportMethods drops absent modes, so a
     * shop with delivery but no pickup gets ["delivery"], and one with neither gets an empty list.
     * The credit check feeds both the first and third PaymentMethodsInfo arguments.
     */
    constructor(apiModel: Restaurant) : this(apiModel.id
            , apiModel.title
            , apiModel.isServing
            , RatingsInfo(DeliveryType.STANDARD, apiModel.averageRating, apiModel.numRatings)
            , apiModel.minimumOrder
            , apiModel.hasMinimumOrderTiers ?: false
            , apiModel.workphone
            , DeliveryCostInfo(apiModel.deliveryCost, apiModel.hasDeliveryCostTiers ?: false, AccountType.CUSTOMER)
            , PaymentMethodsInfo(apiModel.hasCredit(), apiModel.hasCash(), apiModel.hasCredit(), false, false)
            , apiModel.hasCoupons()
            , apiModel.isOpen
            , MessagesInfo(apiModel.deliveryCustomMessage ?: "",
        apiModel.closedMessage ?: "",
                AppUtils.stripHtml(apiModel.message ?: "", false),
        apiModel.description ?: "")
            , ShopListLayout.LIST
            , ShopInfoAddress(
        apiModel.address?.street,
        apiModel.address?.zip,
        apiModel.address?.longitude,
        apiModel.address?.latitude,
        apiModel.address?.description,
                apiModel.address?.mapSnapShot)
            , apiModel.isFavorite
            , ArrayList()
            , apiModel.slug
            , apiModel.tags ?: ArrayList()
            , apiModel.customerCarePhone
            , ChainInfo()
            , ShopImages(apiModel.logo, apiModel.cover)
            , apiModel.mBadgesList ?: ArrayList()
            , listOfNotNull(if (apiModel.hasDelivery()) "delivery" else null
            , if (apiModel.hasPickup()) "takeaway" else null)
            , apiModel.basicCuisine
            , ArrayList()
            , false
            , apiModel.hasOwnDelivery()
            , false,
        false)

    companion object {
        // @JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
        // mechanism looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<ShopInfoModel> = object : Parcelable.Creator<ShopInfoModel> {
            override fun createFromParcel(parcel: Parcel): ShopInfoModel {
                return ShopInfoModel(parcel)
            }

            override fun newArray(size: Int): Array<ShopInfoModel?> {
                // Array slots start null; callers fill them.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the same sequence as writeToParcel. Booleans arrive as ints where any nonzero value
     * means true, and the layout enum is restored by name, so valueOf throws if the written name
     * matches no ShopListLayout constant.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong()
            , parcel.readString()
            , parcel.readInt() != 0
            , RatingsInfo.CREATOR.createFromParcel(parcel)
            , parcel.readDouble()
            , parcel.readInt() != 0
            , parcel.readString()
            , DeliveryCostInfo.CREATOR.createFromParcel(parcel)
            , PaymentMethodsInfo.CREATOR.createFromParcel(parcel)
            , parcel.readInt() != 0
            , parcel.readInt() != 0
            , MessagesInfo.CREATOR.createFromParcel(parcel)
            , ShopListLayout.valueOf(parcel.readString()!!)
            , ShopInfoAddress.CREATOR.createFromParcel(parcel)
            , parcel.readInt() != 0
            , {
        // The count written before the timetable entries decides how many TimetableInfo objects
        // follow; a count of 0 gives an empty list.
        var count = parcel.readInt()
        ArrayList<TimetableInfo>(count)
                .apply {
                    while (count != 0) {
                        this.add(TimetableInfo.CREATOR.createFromParcel(parcel))
                        --count
                    }
                }
    }()
            , parcel.readString()
            , parcel.createStringArrayList()
            , parcel.readString()
            , ChainInfo.CREATOR.createFromParcel(parcel)
            , ShopImages.CREATOR.createFromParcel(parcel)
            , {
        var count = parcel.readInt()
        ArrayList<Badge>(count).apply {
            while (count != 0) {
                // Badges are read with this class's class loader, and !! throws if a null entry
                // was written.
                this.add(parcel.readParcelable(ShopInfoModel::class.java.classLoader)!!)
                --count
            }
        }
    }()
            , parcel.createStringArrayList()
            , parcel.readString()
            , parcel.createStringArrayList()
            , parcel.readInt() != 0
            , parcel.readInt() != 0
            , parcel.readInt() != 0
            , parcel.readInt() != 0)

    /**
     * Nested objects get flags 0, while badges receive the caller's flags i. Every boolean is
     * written as 1 or 0 to match the int reads on the other side.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt((if (isServing) 1 else 0))
        ratings.writeToParcel(parcel, 0)
        parcel.writeDouble(minimumOrder)
        parcel.writeInt((if (hasMinimumOrderTiers) 1 else 0))
        parcel.writeString(workphone)
        deliveryCost.writeToParcel(parcel, 0)
        paymentMethods.writeToParcel(parcel, 0)
        parcel.writeInt((if (hasCoupons) 1 else 0))
        parcel.writeInt((if (isOpen) 1 else 0))
        messages.writeToParcel(parcel, 0)
        // Storing the enum name rather than its ordinal means reordering ShopListLayout constants
        // does not change what is read back, but renaming one does.
        parcel.writeString(view.name)
        address.writeToParcel(parcel, 0)
        parcel.writeInt((if (isFavorite) 1 else 0))
        // The size is written first so the reader knows how many entries to read; badges below use
        // the same count-then-items scheme.
        parcel.writeInt(timetable.size)
        for (timetableInfo in timetable) {
            timetableInfo.writeToParcel(parcel, 0)
        }
        parcel.writeString(slug)
        parcel.writeStringList(tags)
        parcel.writeString(customerCarePhone)
        chain.writeToParcel(parcel, 0)
        images.writeToParcel(parcel, 0)
        parcel.writeInt(badges.size)
        for (badge in badges) {
            parcel.writeParcelable(badge, i)
        }
        parcel.writeStringList(transportMethods)
        parcel.writeString(topCategory)
        parcel.writeStringList(categories)
        parcel.writeInt((if (isNew) 1 else 0))
        parcel.writeInt((if (hasOwnDelivery) 1 else 0))
        parcel.writeInt((if (jokerIncludesDeliveryFee) 1 else 0))
        parcel.writeInt((if (shouldHideOffers) 1 else 0))
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
