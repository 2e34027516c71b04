package gr.bribenor.com.clickdelivery.address.input

/** Address fields reported as missing in the tracking event, by constant name. */
enum class MissingAddressField {
    MISSING_STREET_NUMBER, MISSING_STREET_NAME, MISSING_AREA, MISSING_CITY, MISSING_ZIP_CODE;

    val value: String get() = name
}
