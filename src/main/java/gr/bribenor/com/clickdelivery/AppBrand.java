package gr.bribenor.com.clickdelivery;

import com.google.gson.annotations.SerializedName;

/**
 * AppBrand enums intended to provide the actual brand of the application.
 */
public enum AppBrand {
    /**
     * Gson reads and writes these lowercase names instead of the constant names.
     */
    @SerializedName("efood")
    EFOOD,

    @SerializedName("clickdelivery")
    CLICKDELIVERY,

    @SerializedName("pauza")
    PAUZA,

    @SerializedName("donesi")
    DONESI;

    /**
     * Identity comparison; a null argument returns false.
     */
    public boolean is(AppBrand brand) {
        return this == brand;
    }
}
