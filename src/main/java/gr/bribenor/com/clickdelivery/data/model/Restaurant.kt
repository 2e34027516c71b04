/*
 * Holds one restaurant as read from JSON through the Gson `@Expose`/`@SerializedName` annotations,
 * and lets Android pass it between components as a `Parcelable`. Derived getters turn nullable
 * server fields into fixed defaults. `updateReminderItemsFromMenu` fills `mReminderItems`, a map
 * from reminder tag to menu items, by running two synchronous RxJava 1 pipelines over a `Menu2`.
 * `getReminderItems` and `hasReminderItemsWithTag` then read that map. `writeToParcel` and
 * `CREATOR.createFromParcel` share a strict field order and a presence-flag layout, so a change to
 * one must be mirrored in the other.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import timber.log.Timber
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Constructor parameter order matters, because `CREATOR.createFromParcel` passes every value by
 * position in this order. Adding, removing or reordering a parameter also means changing both
 * parcel methods.
 */
class Restaurant(
    @Expose
    @SerializedName("id")
    var id: Long = 0,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("cover")
    var cover: String? = null,
    @Expose
    @SerializedName("logo")
    var logo: String? = null,
    @Expose
    @SerializedName("slug")
    var slug: String? = null,
    @Expose
    @SerializedName("average_rating")
    var mAverageRating: Double? = null,
    @Expose
    @SerializedName("num_ratings")
    var mNumRatings: Int? = null,
    @Expose
    @SerializedName("basic_cuisine")
    var basicCuisine: String? = null,
    @Expose
    @SerializedName("cuisines")
    var cuisines: List<String>? = null,
    @Expose
    @SerializedName("delivery_eta")
    var deliveryEta: Int = 0,
    @Expose
    @SerializedName("delivery_custom_message")
    var deliveryCustomMessage: String? = null,
    @Expose
    @SerializedName("minimum_order")
    var minimumOrder: Double = 0.0,
    @Expose
    @SerializedName("delivery_cost")
    var deliveryCost: Double = 0.0,
    @Expose
    @SerializedName("delivery_cost_buyer")
    var mDeliveryCostBuyer: DeliveryCostBuyer? = null,
    @Expose
    @SerializedName("has_own_delivery")
    var mHasOwnDelivery: Boolean = false,
    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0,
    @Expose
    @SerializedName("workphone")
    var workphone: String? = null,
    @Expose
    @SerializedName("customer_care_phone")
    var customerCarePhone: String? = null,
    @Expose
    @SerializedName("has_offers")
    var mHasOffers: Boolean = false,
    @Expose
    @SerializedName("has_pickup")
    var mHasPickup: Boolean = false,
    @Expose
    @SerializedName("has_credit")
    var mHasCredit: Boolean = false,
    @Expose
    @SerializedName("has_cash_on_delivery")
    var mHasCash: Boolean = false,
    @Expose
    @SerializedName("has_delivery")
    var mHasDelivery: Boolean = false,
    @Expose
    @SerializedName("has_coupons")
    var mHasCoupons: Boolean = false,
    @Expose
    @SerializedName("has_discounts")
    var mHasDiscounts: Boolean = false,
    @Expose
    @SerializedName("is_new")
    var isNew: Boolean = false,
    @Expose
    @SerializedName("is_open")
    var isOpen: Boolean = false,
    @Expose
    @SerializedName("is_promoted")
    var isPromoted: Boolean = false,
    @Expose
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false,
    @Expose
    @SerializedName("is_chain_model")
    var isChainModel: Boolean = false,
    @Expose
    @SerializedName("chain_id")
    var chainId: Long? = null,
    @Expose
    @SerializedName("chain")
    var mChain: Chain? = null,
    @Expose
    @SerializedName("offer_tags")
    var offerTags: List<String>? = null,
    @Expose
    @SerializedName("address")
    var address: RestaurantAddress? = null,
    @Expose
    @SerializedName("offer")
    var offer: RestaurantOffer? = null,
    @Expose
    @SerializedName("offers")
    var offers: List<RestaurantOffer>? = null,
    @Expose
    @SerializedName("timetable")
    var timeTableEntries: List<TimeTableEntry>? = null,
    @Expose
    @SerializedName("discount")
    var discount: Discount? = null,
    @Expose
    @SerializedName("auto_closed")
    var autoClosed: AutoClosed? = null,
    @Expose
    @SerializedName("badges")
    var mBadgesList: ArrayList<Badge>? = null,
    @Expose
    @SerializedName("tags")
    var tags: ArrayList<String>? = null,
    @Expose
    @SerializedName("has_delivery_cost_tiers")
    var hasDeliveryCostTiers: Boolean? = null,
    @Expose
    @SerializedName("has_minimum_order_tiers")
    var hasMinimumOrderTiers: Boolean? = null
) : Parcelable {

    // Declared in the class body, not the constructor, so `writeToParcel` does not write it and a
    // restored copy starts at `false`.
    var isServing: Boolean = false

    // This list is what `hasDiscounts` and the business-discount methods read. It is separate from
    // the single `discount` field and from the `mHasDiscounts` flag, and it is not written to the
    // parcel.
    var discounts: List<Discount>? = null
        get() = field

    // Not written to the parcel, so a restored copy has `null` here.
    var popularItems: List<MenuCategory.Item>? = null

    /**
     * This is set in [updateReminderItemsFromMenu].
     */
    var mReminderItems: MutableMap<String, MutableList<MenuCategory.Item>>? = null

    // Alias for `mChain`; reading or writing either one changes the same value.
    var chain: Chain?
        get() = mChain
        set(chain) {
            mChain = chain
        }

    // Gson maps the lowercase JSON strings to these constants. In a parcel the constant travels by
    // its `name`.
    enum class DeliveryCostBuyer : Parcelable {
        @Expose
        @SerializedName("customer")
        CUSTOMER,
        @Expose
        @SerializedName("restaurant")
        RESTAURANT,
        @Expose
        @SerializedName("brand")
        BRAND;

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<DeliveryCostBuyer> {
                // `valueOf` throws for a name that matches no constant, and `!!` throws if the
                // parcel holds a null string here.
                override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<DeliveryCostBuyer>(size)
            }
        }
    }

    // Returns `null` when there is no BUSINESS discount or when its logo is null or empty.
    // Otherwise it returns the logo string.
    fun getBusinessDiscountLogo() = getBusinessDiscount()?.let {
        if (it.logo?.isNotEmpty() != true){
            null
        } else {
            it.logo!!
        }
    }

    // Returns false at once when the `discounts` list is null or empty. Otherwise it is true if
    // any entry's mode is BUSINESS.
    fun hasBusinessDiscount(): Boolean {
        if (!hasDiscounts()) return false

        val discounts = discounts
        if (discounts != null) {
            for (discount in discounts) {
                if (discount.mode === Discount.Mode.BUSINESS) return true
            }
        }

        return false
    }

    // Returns the first BUSINESS-mode entry in list order. It returns `null` when the list is null
    // or has no such entry.
    fun getBusinessDiscount(): Discount? {
        val discounts = discounts
        if (discounts != null) {
            for (discount in discounts) {
                if (discount.mode === Discount.Mode.BUSINESS) {
                    return discount
                }
            }
        }

        return null
    }

    // Falls back to an empty string when there is no business discount or its description is null,
    // so callers never see `null`.
    fun getBusinessDiscountDescription(): String {
        val discount = getBusinessDiscount()

        return if (discount != null && discount.mDescription != null) discount.mDescription!! else ""
    }

    // Needs the server flag and a non-empty list together. For example, `mHasOffers = true` with
    // an empty `offers` list gives false.
    fun hasOffers(): Boolean = mHasOffers && offers != null && !offers!!.isEmpty()

    // A missing `num_ratings` counts as 0 through `numRatings`, so it gives false.
    fun hasRatings(): Boolean = numRatings > 0

    fun hasCredit() = mHasCredit

    fun hasPickup() = mHasPickup

    fun hasCash() = mHasCash

    fun hasDelivery() = mHasDelivery

    fun hasCoupons() = mHasCoupons

    fun hasOwnDelivery() = mHasOwnDelivery

    // Based only on the `discounts` list; the `mHasDiscounts` flag is not consulted.
    fun hasDiscounts(): Boolean = discounts != null && !discounts!!.isEmpty()

    // A missing rating reads as 0.0.
    val averageRating: Double get() = if (mAverageRating == null) 0.0 else mAverageRating!!

    // A missing count reads as 0.
    val numRatings: Int get() = if (mNumRatings == null) 0 else mNumRatings!!

    // `null` when no `auto_closed` object was received.
    val closedMessage: String? get() = autoClosed?.message

    // Defaults a missing value to CUSTOMER and stores it in `mDeliveryCostBuyer`. A later
    // `writeToParcel` therefore writes CUSTOMER rather than the null flag.
    fun getDeliveryCostBuyer(): DeliveryCostBuyer {
        if (mDeliveryCostBuyer == null) {
            mDeliveryCostBuyer = DeliveryCostBuyer.CUSTOMER
        }

        if (mDeliveryCostBuyer == null) {
            throw NullPointerException()
        }

        return mDeliveryCostBuyer!!
    }

    fun getmBadgesList() = mBadgesList

    // The first badge in the list, or `null` when the list is null or empty.
    val badge get() = if (getmBadgesList() == null || getmBadgesList()!!.isEmpty()) null else getmBadgesList()?.get(0)

    // A null, zero or negative `chainId` means not a chain. For example, `chainId = 0` gives false
    // and `chainId = 12` gives true.
    val isChain: Boolean
        get() = (chainId ?: 0L) > 0L

    // GRID only when `tags` contains the GRID identifier. Null tags or any other tags give LIST.
    val shopType: ShopListLayout
        get() = if (tags?.contains(ShopListLayout.GRID.identifier) == true) ShopListLayout.GRID else ShopListLayout.LIST

    // Resets `mReminderItems` on every call, to `null` or to a new map, so items from an earlier
    // menu never carry over. It depends on the `AppSettings` singleton's provisioning for the tags
    // that count as reminders.
    fun updateReminderItemsFromMenu(menu: Menu2) {
        val appSettings = AppSettings.getInstance()
        val provisioning = appSettings.provisioning
        val categories = menu.categories

        //we need to have reminders provisioning and menu categories
        if (categories == null || provisioning == null || !provisioning.hasReminders(tags)) {
            mReminderItems = null
        } else {
            // Shared by both pipelines. It is complete before the second one starts, because
            // `Observable.from` with no scheduler emits synchronously during `subscribe`.
            val tagsWithItems = mutableListOf<String>()

            mReminderItems = HashMap()

            //set available tags
            Observable.from(provisioning.getReminders(tags))
                .map(Any::toString)
                .doOnNext(object : Action1<String> {
                    override fun call(tag: String) {
                        // The map was assigned just above, so each tag key is created here.
                        if (mReminderItems != null) {
                            mReminderItems!![tag] = ArrayList()
                        }
                    }
                })
                .toList()
                .subscribe(object : Action1<List<String>> {
                    override fun call(reminderTags: List<String>) {
                        // `toList` emits once, on completion, so this receives every reminder tag
                        // in a single call. A tag that appears twice is added twice.
                        tagsWithItems.addAll(reminderTags)
                    }
                })

            //map with items
            Observable.from(categories)
                .filter(CategoryHasItemsFilter)
                .flatMap(CategoryItemsMapper)
                .filter(ItemHasTagsFilter)
                .filter(object : Func1<MenuCategory.Item, Boolean> {
                    override fun call(item: MenuCategory.Item): Boolean {
                        // `Collections.disjoint` is true when the two collections share no
                        // element, so its negation keeps items with at least one reminder tag.
                        return !Collections.disjoint(item.tags, tagsWithItems)
                    }
                })
                .subscribe(ReminderItemConsumer(this, tagsWithItems))
        }
    }

    // No file descriptors are carried, so the flags value is 0.
    override fun describeContents() = 0

    // Nullable non-string values are written as an int flag (1 present, 0 absent), followed by the
    // value only when it is present. Strings and string lists rely on
    // `writeString`/`writeStringList`, which encode null themselves. Nested models are written by
    // their own `writeToParcel`, with no class name, and read back through their `CREATOR`s.
    // `isServing`, `discounts`, `popularItems` and `mReminderItems` are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(title)
            writeString(message)
            writeString(description)
            writeString(cover)
            writeString(logo)
            writeString(slug)
            // `Boolean.compareTo(false)` gives 1 for true and 0 for false. That int is the
            // presence flag the reader tests with `!= 0`.
            writeInt((mAverageRating != null).compareTo(false))
            mAverageRating?.let { writeDouble(it) }
            writeInt((mNumRatings != null).compareTo(false))
            mNumRatings?.let { writeInt(it) }
            writeString(basicCuisine)
            writeStringList(cuisines)
            writeInt(deliveryEta)
            writeString(deliveryCustomMessage)
            writeDouble(minimumOrder)
            writeDouble(deliveryCost)
            writeInt((mDeliveryCostBuyer != null).compareTo(false))
            mDeliveryCostBuyer?.let { writeString(it.name) }
            // Plain booleans have no null state, so each one is written as a single 1 or 0.
            writeInt(if (mHasOwnDelivery) 1 else 0)
            writeDouble(distance)
            writeString(workphone)
            writeString(customerCarePhone)
            writeInt(if (mHasOffers) 1 else 0)
            writeInt(if (mHasPickup) 1 else 0)
            writeInt(if (mHasCredit) 1 else 0)
            writeInt(if (mHasCash) 1 else 0)
            writeInt(if (mHasDelivery) 1 else 0)
            writeInt(if (mHasCoupons) 1 else 0)
            writeInt(if (mHasDiscounts) 1 else 0)
            writeInt(if (isNew) 1 else 0)
            writeInt(if (isOpen) 1 else 0)
            writeInt(if (isPromoted) 1 else 0)
            writeInt(if (isFavorite) 1 else 0)
            writeInt(if (isChainModel) 1 else 0)
            writeInt((chainId != null).compareTo(false))
            chainId?.let { writeLong(it) }
            writeInt((mChain != null).compareTo(false))
            mChain?.writeToParcel(this, 0)
            writeStringList(offerTags)
            writeInt((address != null).compareTo(false))
            address?.writeToParcel(this, 0)
            writeInt((offer != null).compareTo(false))
            offer?.writeToParcel(this, 0)
            // Lists are written as the flag, then the size, then each element in order. The reader
            // rebuilds them with a loop of the same length.
            writeInt((offers != null).compareTo(false))
            offers?.let {
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(this, 0)
                }
            }
            writeInt((timeTableEntries != null).compareTo(false))
            timeTableEntries?.let {
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(this, 0)
                }
            }
            writeInt((discount != null).compareTo(false))
            discount?.writeToParcel(this, 0)
            writeInt((autoClosed != null).compareTo(false))
            autoClosed?.writeToParcel(this, 0)
            writeInt((mBadgesList != null).compareTo(false))
            mBadgesList?.let {
                writeInt(it.size)
                it.forEach {
                    // Badges go through `writeParcelable`, which also records the class name. That
                    // is why the reader uses `readParcelable` with a class loader here instead of
                    // a `CREATOR`.
                    writeParcelable(it, flags)
                }
            }
            // Written as a size followed by each string. This is the layout
            // `createStringArrayList` reads after the reader has consumed the flag.
            writeInt((tags != null).compareTo(false))
            tags?.let {
                writeInt(it.size)
                it.forEach {
                    writeString(it)
                }
            }

            // Three states for `Boolean?`: flag 0 for null, or flag 1 followed by 1 or 0 for the
            // value.
            writeInt((hasDeliveryCostTiers != null).compareTo(false))
            hasDeliveryCostTiers?.let { writeInt(if (it) 1 else 0) }

            writeInt((hasMinimumOrderTiers != null).compareTo(false))
            hasMinimumOrderTiers?.let { writeInt(if (it) 1 else 0) }
        }
    }

    // region Reminders
    fun getReminderItems(): Map<String, List<MenuCategory.Item>>? = mReminderItems

    // True only when the tag is a key and its list is non-null and non-empty. Tags that
    // `updateReminderItemsFromMenu` created with no matching items return false.
    fun hasReminderItemsWithTag(tag: String): Boolean {
        return mReminderItems != null && mReminderItems!!.containsKey(tag) &&
                mReminderItems!![tag] != null && !mReminderItems!![tag]!!.isEmpty()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Restaurant> {
            // Each read mirrors one write in `writeToParcel`, in the same order. When a flag reads
            // 0, the value read is skipped and `null` is passed. Reading one value out of step
            // shifts every later field.
            override fun createFromParcel(source: Parcel): Restaurant {
                return Restaurant(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.createStringArrayList(),
                    source.readInt(),
                    source.readString(),
                    source.readDouble(),
                    source.readDouble(),
                    if (source.readInt() != 0) DeliveryCostBuyer.valueOf(source.readString()!!) else null,
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() != 0) source.readLong() else null,
                    if (source.readInt() != 0) Chain.CREATOR.createFromParcel(source) else null,
                    source.createStringArrayList(),
                    if (source.readInt() != 0) RestaurantAddress.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) RestaurantOffer.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) {
                        // The element count follows its presence flag. It sizes the list and
                        // bounds the read loop.
                        val size = source.readInt()
                        ArrayList<RestaurantOffer>(size).apply {
                            repeat(size) { add(RestaurantOffer.CREATOR.createFromParcel(source)) }
                        }
                    } else null,
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        ArrayList<TimeTableEntry>(size).apply {
                            repeat(size) { add(TimeTableEntry.CREATOR.createFromParcel(source)) }
                        }
                    } else null,
                    if (source.readInt() != 0) Discount.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) AutoClosed.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        ArrayList<Badge>(size).apply {
                            // Reads back the class name and data written by `writeParcelable`,
                            // using this class's loader to resolve the Badge type.
                            repeat(size) { add(source.readParcelable<Badge>(Restaurant::class.java.classLoader) as Badge) }
                        }
                    } else null,
                    if (source.readInt() != 0) source.createStringArrayList() else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<Restaurant?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Drops categories whose items are null or empty before they are flattened.
    private object CategoryHasItemsFilter : Func1<MenuCategory, Boolean> {
        override fun call(categoryModel: MenuCategory): Boolean {
            return categoryModel.items != null && !categoryModel.items!!.isEmpty()
        }
    }

    // Turns one category into a stream of its items, so later steps see single items.
    private object CategoryItemsMapper : Func1<MenuCategory, Observable<MenuCategory.Item>> {
        override fun call(categoryModel: MenuCategory): Observable<MenuCategory.Item> {
            return Observable.from<MenuCategory.Item>(categoryModel.items)
        }
    }

    // Items with null or empty tags cannot match a reminder tag, so they are dropped early.
    private object ItemHasTagsFilter : Func1<MenuCategory.Item, Boolean> {
        override fun call(item: MenuCategory.Item): Boolean {
            return item.tags != null && !item.tags!!.isEmpty()
        }

    }

    // Gets `tagsWithItems` by reference, and that list is fully filled before any item reaches
    // this consumer. For each item it walks every reminder tag and adds the item under each tag
    // the item carries.
    private class ReminderItemConsumer(
        val restaurant: Restaurant,
        private val reminderTags: List<String>) : Action1<MenuCategory.Item> {

        override fun call(item: MenuCategory.Item?) {
            // Runs synchronously for each tag. `ErrorLogger` logs any exception raised while
            // adding, instead of passing it on.
            Observable.from(reminderTags).subscribe(TagMatchConsumer(this, item!!), ErrorLogger)
        }

        private object ErrorLogger : Action1<Throwable> {
            override fun call(e: Throwable?) {
                Timber.e(e)
            }
        }

        private class TagMatchConsumer internal constructor(
            private val consumer: ReminderItemConsumer,
            private val item: MenuCategory.Item) : Action1<String> {
            override fun call(tag: String?) {
                // `tag!!` is safe to use after this check only because the tag came from the
                // reminder list, whose entries are non-null strings.
                if (item.tags != null && item.tags!!.contains(tag)) {
                    if (consumer.restaurant.mReminderItems != null) {
                        // `?.add` adds only under keys that already exist. Those keys were created
                        // from the same reminder tags in the first pipeline.
                        consumer.restaurant.mReminderItems!![tag!!]?.add(item)
                    }
                }
            }
        }
    }

    // Timetable row parcelled as its three strings in declaration order. `createFromParcel` reads
    // them back in that same order.
    class TimeTableEntry(
        @Expose
        @SerializedName("status")
        var mStatus: String? = null,
        @Expose
        @SerializedName("day")
        var day: String? = null,
        @Expose
        @SerializedName("times")
        var times: String? = null) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(mStatus)
            writeString(day)
            writeString(times)
        }

        /**
         * A null status reads as an empty string.
         */
        fun getStatus() = if (mStatus == null) "" else mStatus!!

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TimeTableEntry> {
                override fun createFromParcel(source: Parcel): TimeTableEntry {
                    return TimeTableEntry(source.readString(), source.readString(), source.readString())
                }

                override fun newArray(size: Int): Array<TimeTableEntry?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Wraps the optional closed-state message shown through `Restaurant.closedMessage`. It is
    // parcelled as one string.
    class AutoClosed(
        @Expose
        @SerializedName("message")
        var message: String? = null) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(message)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AutoClosed> {
                override fun createFromParcel(source: Parcel): AutoClosed {
                    return AutoClosed(source.readString())
                }

                override fun newArray(size: Int): Array<AutoClosed?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
