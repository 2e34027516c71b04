/*
 * Holds one delivery address as Gson reads it from JSON, with every backing field nullable, and
 * exposes non-null views that fill in "", 0, 0.0 or false when a field is absent.
 * getPresentableDescription combines the address description with a friendly name according to the
 * address Scope, optionally as HTML markup. The object also travels between Android components as
 * a Parcelable. writeToParcel and AddressCreator.createFromParcel must handle the fields in
 * exactly the same order with the same presence flags, and Area and Scope parcel themselves inside
 * that stream.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName


/**
 * The JSON keys come from the SerializedName annotations, not the property names, so renaming a
 * field does not change parsing. Any key missing from the payload stays null.
 */
data class Address(
  @SerializedName("id") protected var mId: Long? = null,
  @SerializedName("street") protected var mStreet: String? = null,
  @SerializedName("street_number") protected var mStreetNumber: String? = null,
  @SerializedName("zip") protected var mZip: String? = null,
  @SerializedName("region") protected var mArea: Area? = null,
  @SerializedName("longitude") protected var mLongitude: Double? = null,
  @SerializedName("latitude") protected var mLatitude: Double? = null,
  @SerializedName("description") protected var mDescription: String? = null,
  @SerializedName("floor") protected var mFloor: String? = null,
  @SerializedName("doorbell_name") protected var mDoorbellName: String? = null,
  @SerializedName("landphone") protected var mPhone: String? = null,
  @SerializedName("details") protected var mDetails: String? = null,
  @SerializedName("is_default") protected var mIsDefault: Boolean? = null,
  @SerializedName("is_served") protected var mIsServed: Boolean? = null,
  @SerializedName("slug") protected var mSlug: String? = null,
  @SerializedName("scope") protected var mScope: Scope? = null,
  @SerializedName("logo") protected var mLogo: String? = null,
  @SerializedName("friendly_name") protected var mFriendlyName: String? = null,
  @SerializedName("is_closed") protected var is_closed: Boolean? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where the Android
         * Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR = AddressCreator()
    }

    /**
     * For PLACE with friendlyName "Home", punctuationMark ":" and displayBold true, the result is
     * "<b>Home:</b> " followed by description. With displayBold false it is "Home:" directly
     * followed by description, with no space. A PERSONAL or null scope, or an empty friendly name,
     * returns only description.
     */
    fun getPresentableDescription(displayBold: Boolean, punctuationMark: String): String {
        when (scope) {
            Scope.PERSONAL -> return description
            Scope.PLACE -> {
                if (hasPlaceFriendlyName()) {
                    StringBuilder().apply {
                        if (displayBold) append("<b>${friendlyName}$punctuationMark</b> ") else append("${friendlyName}$punctuationMark")
                        append(description)
                        // This return exits getPresentableDescription itself, not just the apply
                        // block, so the fallback on the next lines runs only when there is no
                        // friendly name.
                        return toString()
                    }
                }
                return description
            }
            Scope.BUSINESS -> {
                if (hasBusinessFriendlyName()) {
                    StringBuilder().apply {
                        if (displayBold) {
                            append("<b>")
                            // In the bold form, only the business name is coloured. The
                            // punctuation mark comes after the closing font tag but stays inside
                            // the bold tag.
                            append("<font color='#266dd3'>")
                            append(friendlyName)
                            append("</font>")
                            append(punctuationMark)
                            append("</b> ")
                        } else {
                            append(friendlyName)
                            append(punctuationMark)
                        }
                        append(description)
                        return toString()
                    }
                }
                return description
            }
            null -> return description
        }
    }

    /**
     * An absent id reads as 0, which isNew also treats as a new address.
     */
    var id: Long get() {
        return if (mId == null) 0 else mId!!
    }
        set(value) { mId = value }

    var street: String get() {
        return if (mStreet == null) "" else mStreet!!
    }
        set(value) { mStreet = value }

    var streetNumber: String get() {
        return if (mStreetNumber == null) "" else mStreetNumber!!
    }
        set(value) { mStreetNumber = value }

    var zip: String get() {
        return if (mZip == null) "" else mZip!!
    }
        set(value) { mZip = value }

    /**
     * city and area come from the nested region object and give "" if either the region or its
     * field is null. They can only be changed by replacing the whole Area through areaObj.
     */
    val city: String get() {
        return if (mArea == null || mArea!!.city == null) "" else mArea!!.city!!
    }

    val area: String get() {
        return if (mArea == null || mArea!!.name == null) "" else mArea!!.name!!
    }

    var areaObj: Area? get() {
        return mArea
    }
        set(value) { mArea = value }

    /**
     * A missing coordinate reads as 0.0, so callers cannot tell an absent value from a real zero
     * through this getter.
     */
    var longitude: Double get() {
        return if (mLongitude == null) 0.0 else mLongitude!!
    }
        set(value) { mLongitude = value }

    var latitude: Double get() {
        return if (mLatitude == null) 0.0 else mLatitude!!
    }
        set(value) { mLatitude = value }

    var description: String get() {
        return if (mDescription == null) "" else mDescription!!
    }
        set(value) { mDescription = value }

    var floor: String get() {
        return if (mFloor == null) "" else mFloor!!
    }
        set(value) { mFloor = value }

    var doorbellName: String get() {
        return if (mDoorbellName == null) "" else mDoorbellName!!
    }
        set(value) { mDoorbellName = value }

    var phone: String get() {
        return if (mPhone == null) "" else mPhone!!
    }
        set(value) { mPhone = value }

    var details: String get() {
        return if (mDetails == null) "" else mDetails!!
    }
        set(value) { mDetails = value }

    val slug: String get() {
        return if (mSlug == null) "" else mSlug!!
    }

    val logo: String get() {
        return if (mLogo == null) "" else mLogo!!
    }

    val friendlyName: String get() {
        return if (mFriendlyName == null) "" else mFriendlyName!!
    }

    val scope: Scope? get() {
        return mScope
    }

    public fun isDefault(): Boolean {
        return if (mIsDefault == null) false else mIsDefault!!
    }

    public fun isServed(): Boolean {
        return if (mIsServed == null) false else mIsServed!!
    }

    /**
     * A null is_closed counts as open.
     */
    fun isClosed(): Boolean {
        return is_closed == true
    }

    fun setDefault(isDefault: Boolean) {
        mIsDefault = isDefault
    }

    fun setServed(isServed: Boolean) {
        mIsServed = isServed
    }

    /**
     * True when the id is null, 0 or negative, so only a positive server id marks an existing
     * address.
     */
    val isNew: Boolean get() {
        return if (mId != null && mId!! > 0) false else true
    }

    /**
     * TextUtils.isEmpty treats both a null and a "" friendly name as missing.
     */
    public fun hasPlaceFriendlyName(): Boolean {
        return isPlace && !TextUtils.isEmpty(mFriendlyName)
    }

    public fun hasBusinessFriendlyName(): Boolean {
        return isBusiness && !TextUtils.isEmpty(mFriendlyName)
    }

    val isPlace: Boolean get() {
        return mScope != null && mScope == Scope.PLACE
    }

    val isBusiness: Boolean get() {
        return mScope != null && mScope == Scope.BUSINESS
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (this.mId != null) {
            parcel.writeInt(1)
            parcel.writeLong(mId!!)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no presence flag because Parcel.writeString records null itself.
        parcel.writeString(mStreet)
        parcel.writeString(mStreetNumber)
        parcel.writeString(mZip)
        if (this.mArea != null) {
            parcel.writeInt(1)
            // The Area is written inline by its own writeToParcel, so its layout must match what
            // Area.CREATOR reads back at the same position.
            mArea!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.mLongitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(mLongitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (this.mLatitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(mLatitude!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mDescription)
        parcel.writeString(mFloor)
        parcel.writeString(mDoorbellName)
        parcel.writeString(mPhone)
        parcel.writeString(mDetails)
        if (this.mIsDefault != null) {
            parcel.writeInt(1)
            // A present boolean takes two ints (flag 1, then 1 or 0), while a null one takes a
            // single 0.
            parcel.writeInt(if (mIsDefault!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.mIsServed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (mIsServed!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mSlug)
        if (mScope != null) {
            parcel.writeInt(1)
            // The scope is stored by constant name and restored with Scope.valueOf. valueOf throws
            // IllegalArgumentException for a name that no longer exists.
            parcel.writeString(mScope!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mLogo)
        parcel.writeString(mFriendlyName)
        if (this.is_closed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (is_closed!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * True when either the floor or the doorbell name is null or empty.
     */
    val isPartial: Boolean get() {
        return TextUtils.isEmpty(mFloor) || TextUtils.isEmpty(mDoorbellName)
    }

    /**
     * The SerializedName values map the JSON strings to constants, for example
     * "business_discounts" becomes BUSINESS. An unknown string does not match any constant.
     */
    public enum class Scope: Parcelable {
        @SerializedName("personal")
        PERSONAL,
        @SerializedName("business_discounts")
        BUSINESS,
        @SerializedName("place")
        PLACE;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the constant name. ScopeCreator reads it back with valueOf, and the not-null
         * assertion there throws if the string is null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = ScopeCreator()
        }

        class ScopeCreator : Parcelable.Creator<Scope> {
            override fun createFromParcel(parcel: Parcel): Scope? {
                return Scope.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Scope?> {
                return arrayOfNulls(size)
            }

        }
    }

    class AddressCreator : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address? {
            // Every read must mirror writeToParcel step for step. For a nullable non-string value,
            // the first int is the presence flag and the value follows only when the flag is
            // non-zero.
            val mId = if (parcel.readInt() != 0) java.lang.Long.valueOf(
                parcel.readLong()
            ) else null
            val mStreet = parcel.readString()
            val mStreetNumber = parcel.readString()
            val mZip = parcel.readString()
            // Area.CREATOR consumes exactly the bytes Area.writeToParcel produced, leaving the
            // parcel positioned at the longitude flag.
            val mArea = if (parcel.readInt() != 0) Area.CREATOR.createFromParcel(
                parcel
            ) else null
            val mLongitude = if (parcel.readInt() != 0) java.lang.Double.valueOf(
                parcel.readDouble()
            ) else null
            val mLatitude = if (parcel.readInt() != 0) java.lang.Double.valueOf(
                parcel.readDouble()
            ) else null
            val mDescription = parcel.readString()
            val mFloor = parcel.readString()
            val mDoorbellName = parcel.readString()
            val mPhone = parcel.readString()
            val mDetails = parcel.readString()
            // After a non-zero flag, the next int decodes as true for any non-zero value.
            val mIsDefault = if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                parcel.readInt() != 0
            ) else null
            val mIsServed = if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                parcel.readInt() != 0
            ) else null
            val mSlug = parcel.readString()
            val mScope =
                if (parcel.readInt() != 0) Scope.valueOf(parcel.readString()!!) else null
            val mLogo = parcel.readString()
            val mFriendlyName = parcel.readString()
            val is_closed = if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                parcel.readInt() != 0
            ) else null
            // The arguments are positional and must follow the primary constructor's parameter
            // order.
            return Address(
                mId,
                mStreet,
                mStreetNumber,
                mZip,
                mArea,
                mLongitude,
                mLatitude,
                mDescription,
                mFloor,
                mDoorbellName,
                mPhone,
                mDetails,
                mIsDefault,
                mIsServed,
                mSlug,
                mScope,
                mLogo,
                mFriendlyName,
                is_closed
            )
        }

        /**
         * Returns a null-filled array of the requested size, which the Parcelable machinery uses
         * for typed arrays.
         */
        override fun newArray(i: Int): Array<Address?> {
            return arrayOfNulls(i)
        }


    }


}
