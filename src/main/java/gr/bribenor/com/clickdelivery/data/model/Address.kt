package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName


/**
 * Being a data class, equals and hashCode cover every constructor property, including ones the
 * setters change. An address changed after being put in a hash-based collection can no longer be
 * found there.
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
        @JvmField
        val CREATOR = AddressCreator()
    }

    /**
     * With displayBold the result is HTML markup. For friendly name "Home", mark ":" and
     * description "Main 5", a place gives "<b>Home:</b> Main 5". Without bold it gives "Home:Main
     * 5", with no space. A null scope, PERSONAL, or an empty or null friendly name returns the
     * description alone.
     */
    fun getPresentableDescription(displayBold: Boolean, punctuationMark: String): String {
        when (getScope()) {
            Scope.PERSONAL -> return getDescription()
            Scope.PLACE -> {
                if (hasPlaceFriendlyName()) {
                    StringBuilder().apply {
                        if (displayBold) append("<b>${getFriendlyName()}$punctuationMark</b> ") else append("${getFriendlyName()}$punctuationMark")
                        append(getDescription())
                        return toString()
                    }
                }
                return getDescription()
            }
            Scope.BUSINESS -> {
                if (hasBusinessFriendlyName()) {
                    StringBuilder().apply {
                        if (displayBold) {
                            append("<b>")
                            // Only business names get the colour wrapper, nested inside the bold
                            // tag.
                            append("<font color='#266dd3'>")
                            append(getFriendlyName())
                            append("</font>")
                            append(punctuationMark)
                            append("</b> ")
                        } else {
                            append(getFriendlyName())
                            append(punctuationMark)
                        }
                        append(getDescription())
                        return toString()
                    }
                }
                return getDescription()
            }
            null -> return getDescription()
        }
    }

    /**
     * A missing id reads as 0, so callers cannot tell it apart from an explicit 0.
     */
    public fun getId(): Long {
        return if (mId == null) 0 else mId!!
    }

    fun getStreet(): String {
        return if (mStreet == null) "" else mStreet!!
    }

    fun getStreetNumber(): String {
        return if (mStreetNumber == null) "" else mStreetNumber!!
    }

    fun getZip(): String {
        return if (mZip == null) "" else mZip!!
    }

    public fun getCity(): String {
        return if (mArea == null || mArea!!.city == null) "" else mArea!!.city!!
    }

    public fun getArea(): String {
        return if (mArea == null || mArea!!.name == null) "" else mArea!!.name!!
    }

    public fun getAreaObj(): Area? {
        return mArea
    }

    /**
     * A missing coordinate reads as 0.0, the same as a real zero coordinate.
     */
    public fun getLongitude(): Double {
        return if (mLongitude == null) 0.0 else mLongitude!!
    }

    public fun getLatitude(): Double {
        return if (mLatitude == null) 0.0 else mLatitude!!
    }

    public fun getDescription(): String {
        return if (mDescription == null) "" else mDescription!!
    }

    public fun getFloor(): String {
        return if (mFloor == null) "" else mFloor!!
    }

    public fun getDoorbellName(): String {
        return if (mDoorbellName == null) "" else mDoorbellName!!
    }

    public fun getPhone(): String {
        return if (mPhone == null) "" else mPhone!!
    }

    public fun getDetails(): String {
        return if (mDetails == null) "" else mDetails!!
    }

    public fun getSlug(): String {
        return if (mSlug == null) "" else mSlug!!
    }

    fun getLogo(): String {
        return if (mLogo == null) "" else mLogo!!
    }

    public fun getFriendlyName(): String {
        return if (mFriendlyName == null) "" else mFriendlyName!!
    }

    public fun getScope(): Scope? {
        return mScope
    }

    /**
     * A null flag reads as false.
     */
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

    fun setId(id: Long) {
        mId = id
    }

    fun setStreet(street: String) {
        mStreet = street
    }

    fun setStreetNumber(streetNumber: String) {
        mStreetNumber = streetNumber
    }

    fun setZip(zip: String) {
        mZip = zip
    }

    public fun setAreaObj(area: Area?) {
        mArea = area
    }

    public fun setLongitude(longitude: Double) {
        mLongitude = longitude
    }

    public fun setLatitude(latitude: Double) {
        mLatitude = latitude
    }

    public fun setDescription(description: String) {
        mDescription = description
    }

    public fun setFloor(floor: String) {
        mFloor = floor
    }

    public fun setDoorbellName(doorbellName: String) {
        mDoorbellName = doorbellName
    }

    public fun setPhone(phone: String) {
        mPhone = phone
    }

    public fun setDetails(details: String) {
        mDetails = details
    }

    fun setDefault(isDefault: Boolean) {
        mIsDefault = isDefault
    }

    fun setServed(isServed: Boolean) {
        mIsServed = isServed
    }

    /**
     * A null, zero or negative id counts as new; only a positive id is treated as existing.
     */
    public fun isNew(): Boolean {
        return if (mId != null && mId!! > 0) false else true
    }

    public fun hasPlaceFriendlyName(): Boolean {
        return isPlace() && !TextUtils.isEmpty(mFriendlyName)
    }

    public fun hasBusinessFriendlyName(): Boolean {
        return isBusiness() && !TextUtils.isEmpty(mFriendlyName)
    }

    public fun isPlace(): Boolean {
        return mScope != null && mScope == Scope.PLACE
    }

    public fun isBusiness(): Boolean {
        return mScope != null && mScope == Scope.BUSINESS
    }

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
        parcel.writeString(mStreet)
        parcel.writeString(mStreetNumber)
        parcel.writeString(mZip)
        if (this.mArea != null) {
            parcel.writeInt(1)
            // Area is written inline with no type header, and createFromParcel reads it back
            // through Area.CREATOR at this same position, so Area's own write and read must stay
            // symmetric.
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
            // The boolean follows its presence flag as an int, 1 for true and 0 for false.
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
            // The scope is stored as its constant name, not its JSON value; BUSINESS is written as
            // "BUSINESS", not "business_discounts". Renaming a constant makes older parcels fail
            // in valueOf with IllegalArgumentException.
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
     * True when either floor or doorbell name is null or empty.
     */
    public fun isPartial(): Boolean {
        return TextUtils.isEmpty(mFloor) || TextUtils.isEmpty(mDoorbellName)
    }

    /**
     * The JSON values differ from the constant names. Gson maps a JSON value matching no constant
     * to a null scope, which getPresentableDescription handles in its null branch.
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

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = ScopeCreator()
        }

        class ScopeCreator : Parcelable.Creator<Scope> {
            override fun createFromParcel(parcel: Parcel): Scope? {
                // A standalone Scope parcel carries no presence flag, so a null string fails here
                // on the non-null assertion.
                return Scope.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Scope?> {
                return arrayOfNulls(size)
            }

        }
    }

    class AddressCreator : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address? {
            // Fields must be read in exactly the order writeToParcel writes them. Each nullable
            // non-string field first reads an int flag, where 0 means null. Strings need no flag
            // because readString returns null on its own. Adding or moving a field means changing
            // both methods in step.
            val mId = (if (parcel.readInt() != 0) java.lang.Long.valueOf(
                parcel.readLong()
            ) else null) as Long?
            val mStreet = parcel.readString()
            val mStreetNumber = parcel.readString()
            val mZip = parcel.readString()
            val mArea = (if (parcel.readInt() != 0) Area.CREATOR.createFromParcel(
                parcel
            ) else null) as Area?
            val mLongitude = (if (parcel.readInt() != 0) java.lang.Double.valueOf(
                parcel.readDouble()
            ) else null) as Double?
            val mLatitude = (if (parcel.readInt() != 0) java.lang.Double.valueOf(
                parcel.readDouble()
            ) else null) as Double?
            val mDescription = parcel.readString()
            val mFloor = parcel.readString()
            val mDoorbellName = parcel.readString()
            val mPhone = parcel.readString()
            val mDetails = parcel.readString()
            val mIsDefault = (if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                parcel.readInt() != 0
            ) else null) as Boolean?
            val mIsServed = (if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                parcel.readInt() != 0
            ) else null) as Boolean?
            val mSlug = parcel.readString()
            val mScope =
                (if (parcel.readInt() != 0) Scope.valueOf(parcel.readString()!!) else null) as Scope?
            val mLogo = parcel.readString()
            val mFriendlyName = parcel.readString()
            val is_closed = (if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                parcel.readInt() != 0
            ) else null) as Boolean?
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

        override fun newArray(i: Int): Array<Address?> {
            return arrayOfNulls(i)
        }


    }


}
