/*
 * Holds a JSON response envelope that Gson fills through the SerializedName keys: a generic
 * payload, a status, a message, an action and an error code. Each field is read through a getter,
 * and there are no setters. The status enum can also be turned into the matching ScaWebResultType.
 */
package gr.bribenor.com.clickdelivery.api.response;

import com.google.gson.annotations.SerializedName;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType;

public class ApiResponse<T> {

    @SerializedName("data")
    T data;

    @SerializedName("status")
    ResponseStatus status;

    @SerializedName("message")
    String mMessage;

    @SerializedName("action")
    ResponseAction mAction;

    @SerializedName("error_code")
    String mCode;

    public ResponseAction getAction() {
        return mAction;
    }

    public String getCode() {
        return mCode;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return mMessage;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public enum ResponseStatus {
        @SerializedName("success") SUCCESS,
        @SerializedName("error") ERROR,
        @SerializedName("cancel") CANCEL,
        @SerializedName("expire") EXPIRE;

        /**
         * Maps SUCCESS, CANCEL and EXPIRE to the result of the same name. ERROR, and any constant
         * not listed, falls through to ScaWebResultType.ERROR.
         */
        public ScaWebResultType mapToScaWebResultType() {
            switch (this) {
                case SUCCESS: {
                    return ScaWebResultType.SUCCESS;
                }
                case CANCEL: {
                    return ScaWebResultType.CANCEL;
                }
                case EXPIRE: {
                    return ScaWebResultType.EXPIRE;
                }
                case ERROR:
                default: {
                    return ScaWebResultType.ERROR;
                }
            }
        }
    }

    /**
     * Unlike ResponseStatus, these constants match upper-case JSON strings.
     */
    public enum ResponseAction {
        @SerializedName("SUCCESS") SUCCESS,
        @SerializedName("FAIL") FAIL,
        @SerializedName("CANCEL") CANCEL,
        @SerializedName("EXPIRE") EXPIRE,
        @SerializedName("UNKNOWN") UNKNOWN
    }
}
