/*
 * Holds the envelope fields that every response subclass inherits: status, error code, error data,
 * message and provisioning. Gson fills each one from the body key named in its annotation.
 * Subclasses add their own "data" field beside these.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bribenor.domain.model.models_from_main_project.Provisioning;

public class ApiResponse {

    /**
     * Only the error code is compared against this; the status value plays no part in isAuthError.
     */
    private static final String AUTHENTICATION_ERROR = "authentication_error";

    @Expose
    @SerializedName("status")
    protected String mStatus;

    @Expose
    @SerializedName("error_code")
    protected String mErrorCode;

    @Expose
    @SerializedName("error_data")
    protected com.google.gson.JsonObject mErrorData;

    @Expose
    @SerializedName("message")
    protected String mMessage;

    @Expose
    @SerializedName("provisioning")
    protected Provisioning mProvisioning;

    public String getErrorCode() {
        return mErrorCode;
    }

    public com.google.gson.JsonObject getErrorData() {
        return mErrorData;
    }

    public String getMessage() {
        return mMessage;
    }

    public Provisioning getProvisioning() {
        return mProvisioning;
    }

    public String getStatus() {
        return mStatus;
    }

    public boolean isAuthError() {
        return AUTHENTICATION_ERROR.equals(mErrorCode);
    }

    /**
     * Lowercasing makes the match case-insensitive, so "ERROR" and "Error" both count. A null
     * status, or another value such as "pending", makes both this and isSuccess return false.
     */
    public boolean isError() {
        return mStatus != null && mStatus.toLowerCase().equals("error");
    }

    /**
     * Matches "ok" in any case; for example "OK" lowercases to "ok" and returns true.
     */
    public boolean isSuccess() {
        return mStatus != null && mStatus.toLowerCase().equals("ok");
    }

    /**
     * Overwrites the parsed error code, which also changes what isAuthError returns afterwards.
     */
    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }
}
