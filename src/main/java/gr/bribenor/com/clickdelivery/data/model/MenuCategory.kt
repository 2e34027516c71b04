/*
 * Models a menu category and its items, read from JSON through Gson field names and passed between
 * Android components as Parcelables. A MenuCategory writes its scalar fields and tags, then a
 * presence flag, an item count and each Item's fields inline, and finally image and slug.
 * MenuCategoryCreator reads them back in exactly that order and hands each item to Item.CREATOR.
 * Item adds derived views over its raw flags: filtered grocery attributes, popularity, quick-add
 * eligibility and an effective quantity limit. A field added to either class must sit at the same
 * position in writeToParcel and in the matching creator, or every later field is read misaligned.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge
import com.bribenor.domain.model.shop.product.ProductAttribute

class MenuCategory : Parcelable {

    companion object {
        /**
         * The tag value hasAlcohols looks for. Matching is exact and case-sensitive, because
         * List.contains uses equals.
         */
        const val TAG_ALCOHOLS = "alcohol"

        @JvmField
        val CREATOR: Parcelable.Creator<MenuCategory> = MenuCategoryCreator()
    }

    @SerializedName("code")
    var code: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("order")
    var order: Int = 0

    @SerializedName("tags")
    var tags: List<String>? = null

    @SerializedName("items")
    var items: List<Item>? = null

    /**
     * The JSON key is icon, while the property is called image.
     */
    @SerializedName("icon")
    var image: String? = null

    @SerializedName("slug")
    var slug: String? = null

    constructor(code: String? = null, name: String? = null, description: String? = null, order: Int = 0, tags: List<String>? = null, items: List<Item>? = null, image: String? = null, slug: String? = null) {
        this.code = code
        this.name = name
        this.description = description
        this.order = order
        this.tags = tags
        this.items = items
        this.image = image
        this.slug = slug
    }

    constructor() : this(null, null, null, 0, null, null, null, null)

    fun hasAlcohols(): Boolean {
        // Null tags give false. For example, tags ["alcohol", "vegan"] give true, while
        // ["Alcohol"] gives false.
        return tags != null && tags!!.contains(TAG_ALCOHOLS)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(order)
        // writeStringList records null differently from empty, so createStringArrayList on the
        // reading side gives back null for a null tags list.
        parcel.writeStringList(tags)
        // Items are written inline with a 1/0 presence flag and a count rather than through
        // writeParcelable, so no class name is stored. An empty list writes 1 then 0 and comes
        // back empty, while null comes back as null.
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items!!.size)
            for (item in items!!) {
                // Each item writes its own fields straight into this parcel. createFromParcel must
                // use up exactly the same bytes per item through Item.CREATOR.
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(image)
        parcel.writeString(slug)
    }

    class MenuCategoryCreator : Parcelable.Creator<MenuCategory> {
        override fun createFromParcel(parcel: Parcel): MenuCategory {
            val menuCategory: MenuCategory
            val code = parcel.readString()
            val name = parcel.readString()
            val description = parcel.readString()
            val order = parcel.readInt()
            val tags = parcel.createStringArrayList()
            // A nonzero flag means a list was written, and the next int is its count.
            val items = if (parcel.readInt() != 0) {
                val items = mutableListOf<Item>()
                // The range is built once, so the count is read a single time before the loop
                // starts. For example, a count of 3 makes three Item.CREATOR calls, each moving
                // the parcel past one item.
                for (i in 0 until parcel.readInt()) {
                    items.add(Item.CREATOR.createFromParcel(parcel))
                }
                items
            } else null
            // Kotlin evaluates arguments left to right, so the first readString fills image and
            // the second fills slug, matching the write order.
            menuCategory = MenuCategory(code, name, description, order, tags, items, parcel.readString(), parcel.readString())
            return menuCategory
        }

        override fun newArray(i: Int): Array<MenuCategory?> {
            return arrayOfNulls(i)
        }
    }

    /**
     * Item's parcel layout has no presence flag of its own, so MenuCategory can embed it inline by
     * calling writeToParcel and ItemCreator directly.
     */
    class Item : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = ItemCreator()
        }

        @field:Expose
        @field:SerializedName("id")
        var id: Long = 0

        @field:Expose
        @field:SerializedName("code")
        var code: String? = null

        @field:Expose
        @field:SerializedName("name")
        var name: String? = null

        @field:Expose
        @field:SerializedName("price")
        var price: Double = 0.toDouble()

        @field:Expose
        @field:SerializedName("full_price")
        var priceWithoutDiscount: Double = 0.toDouble()

        @field:Expose
        @field:SerializedName("description")
        var description: String? = null

        @field:Expose
        @field:SerializedName("order")
        var order: Int = 0

        @field:Expose
        @field:SerializedName("shortage")
        var isInShortage: Boolean = false

        @field:Expose
        @field:SerializedName("image")
        var image: String? = null

        @field:Expose
        @field:SerializedName("tags")
        var tags: List<String>? = null

        @field:Expose
        @field:SerializedName("need_server_calculation")
        var mNeedsServerCalculation: Boolean = false

        /**
         * Defaults to true in the field and in both constructors, while the other flags default to
         * false.
         */
        @field:Expose
        @field:SerializedName("allow_comments")
        var mAllowComments: Boolean = true

        @field:Expose
        @field:SerializedName("quick_add")
        var mIsQuickAdd: Boolean = false

        @field:Expose
        @field:SerializedName("has_variations")
        var mHasVariations: Boolean = false

        @field:Expose
        @field:SerializedName("metric_unit_description")
        var metricDescription: String? = null

        @field:Expose
        @field:SerializedName("size_info")
        var sizeInfo: String? = null

        @field:Expose
        @field:SerializedName("badge")
        var badge: Badge? = null

        /**
         * A value of zero here is read through maxQuantity as no limit.
         */
        @field:Expose
        @field:SerializedName("max_item_count")
        var maximumQuantity: Int = 0

        /**
         * Has no SerializedName or Expose annotation and is not written by writeToParcel. An Item
         * recreated from a parcel therefore has it null, and isPopularItem is false.
         */
        var popularItem: ScopedLink? = null

        fun allowComments(): Boolean {
            return mAllowComments
        }

        val groceriesTags: List<ProductAttribute>
            get() {
                val result = mutableListOf<ProductAttribute>()
                // Null tags give an empty list. Only the three known attributes
                // are kept, in tag order and with duplicates. Other tags are skipped.
                tags?.forEach { tag: String ->
                    when {
                        tag == ProductAttribute.BIO.value -> result.add(ProductAttribute.BIO)
                        tag == ProductAttribute.GLUTEN_FREE.value -> result.add(ProductAttribute.GLUTEN_FREE)
                        tag == ProductAttribute.WEIGH.value -> result.add(ProductAttribute.WEIGH)
                    }
                }
                return result
            }

        fun hasVariations(): Boolean {
            return mHasVariations
        }

        val isPopularItem: Boolean
            get() = popularItem != null

        /**
         * Needs the quick-add flag, and rules out items that need server calculation or are
         * popular. For example, mIsQuickAdd true with popularItem set gives false.
         */
        val isQuickAddItem: Boolean
            get() = mIsQuickAdd && !needsServerCalculation() && !isPopularItem

        fun needsServerCalculation(): Boolean {
            return mNeedsServerCalculation
        }

        // A zero maximum is treated as no limit
        val maxQuantity: Int
            get() {
                // The getter writes Integer.MAX_VALUE back into maximumQuantity. After the first
                // read the field no longer holds 0, and a later writeToParcel stores 2147483647.
                if (maximumQuantity == 0) {
                    maximumQuantity = Integer.MAX_VALUE
                }
                return maximumQuantity
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeLong(id)
            parcel.writeString(code)
            parcel.writeString(name)
            parcel.writeDouble(price)
            parcel.writeDouble(priceWithoutDiscount)
            parcel.writeString(description)
            parcel.writeInt(order)
            // Booleans are stored as 1/0 ints, and ItemCreator turns any nonzero int back into
            // true.
            parcel.writeInt(if (isInShortage) 1 else 0)
            parcel.writeString(image)
            parcel.writeStringList(tags)
            parcel.writeInt(if (mNeedsServerCalculation) 1 else 0)
            parcel.writeInt(if (mAllowComments) 1 else 0)
            parcel.writeInt(if (mIsQuickAdd) 1 else 0)
            parcel.writeInt(if (mHasVariations) 1 else 0)
            parcel.writeString(metricDescription)
            parcel.writeString(sizeInfo)
            // Badge goes through writeParcelable, which records its class so readParcelable can
            // find its creator. A null badge comes back as null.
            parcel.writeParcelable(badge, i)
            parcel.writeInt(maximumQuantity)
        }

        constructor(id: Long = 0L, code: String? = null, name: String? = null, price: Double = 0.0, priceWithoutDiscount: Double = 0.0, description: String? = null, order: Int = 0, isInShortage: Boolean = false, image: String? = null, tags: List<String>? = null, mNeedsServerCalculation: Boolean = false, mAllowComments: Boolean = true, mIsQuickAdd: Boolean = false, mHasVariations: Boolean = false, metricDescription: String? = null, sizeInfo: String? = null, badge: Badge? = null, maximumQuantity: Int = 0) {
            this.id = id
            this.code = code
            this.name = name
            this.price = price
            this.priceWithoutDiscount = priceWithoutDiscount
            this.description = description
            this.order = order
            this.isInShortage = isInShortage
            this.image = image
            this.tags = tags
            this.mNeedsServerCalculation = mNeedsServerCalculation
            this.mAllowComments = mAllowComments
            this.mIsQuickAdd = mIsQuickAdd
            this.mHasVariations = mHasVariations
            this.metricDescription = metricDescription
            this.sizeInfo = sizeInfo
            this.badge = badge
            this.maximumQuantity = maximumQuantity
        }

        constructor() : this(0L, null, null, 0.0, 0.0, null, 0, false, null, null, false, true, false, false, null, null, null, 0)

        class ItemCreator : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                // Arguments are evaluated left to right, so the reads follow the constructor's
                // parameter order, which matches writeToParcel field for field. Item's class
                // loader is passed so that the Badge class can be resolved.
                return Item(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.createStringArrayList(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readParcelable(Item::class.java.classLoader), parcel.readInt())
            }

            override fun newArray(i: Int): Array<Item?> {
                return arrayOfNulls(i)
            }
        }
    }
}
