package gr.bribenor.com.clickdelivery.data.model.user;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.ConsentItem;
import gr.bribenor.com.clickdelivery.util.AppUtils;

import java.util.List;

/**
 * Gson model of the user profile. Fields whose Expose annotation disables a direction are skipped
 * in that direction by the exclusion strategies in GsonFactory.
 */
public class UserProfile {

    private static final String PROFILE_IMAGE_ENDPOINT = "http://www.gravatar.com/avatar/";

    @SerializedName("id")
    @Expose
    protected Integer mId;

    @SerializedName("user_name")
    @Expose
    protected String mUserName;

    @SerializedName("first_name")
    @Expose
    protected String mFirstName;

    /**
     * Read from responses but never written out, because serialize is false.
     */
    @Expose(serialize = false)
    @SerializedName("first_name_in_vocative")
    protected String mFirstNameVocative;

    @SerializedName("last_name")
    @Expose
    protected String mLastName;

    @SerializedName("cellphone")
    @Expose
    protected String mCellphone;

    @SerializedName("email")
    @Expose
    protected String mEmail;

    @SerializedName("date_of_birth")
    @Expose
    protected String mDateOfBirth;

    @SerializedName("session_id")
    @Expose
    protected String mSessionId;

    @SerializedName("verified")
    @Expose
    protected Boolean mVerified;

    @SerializedName("consents")
    @Expose
    protected List<ConsentItem> mConsents;

    /**
     * Excluded in both directions, so parsing leaves it null and only setHasBanDeletion sets it.
     */
    @Expose(serialize = false, deserialize = false)
    protected Boolean hasBanDeletion;

    /**
     * @return The cellphone
     */
    public String getCellphone() {
        return mCellphone;
    }

    /**
     * @return list of {@link ConsentItem}
     */
    public List<ConsentItem> getConsents() {
        return mConsents;
    }

    /**
     * @return The date of birth
     */
    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * @return The first name
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * @return The first name in vocative
     */
    public String getFirstNameVocative() {
        // Falls back to the plain first name when the vocative is null or empty, so the result can
        // still be null.
        return !TextUtils.isEmpty(mFirstNameVocative) ? mFirstNameVocative : mFirstName;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return mId;
    }

    /**
     * @return The last name
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * @return url of the user's Gravatar image of the given size; Gravatar answers with 404
     * when no image is configured for the email
     */
    public String getProfileImageUrl(int size) {
        // Without an email this returns an empty string, never null.
        if (mEmail == null) {
            return "";
        }
        final String sEmail = mEmail;
        // The email is lowercased before hashing so that differently cased addresses give the same
        // hash. For size 80 the url ends with "?s=80&d=404".
        String result = PROFILE_IMAGE_ENDPOINT + AppUtils.md5(sEmail.toLowerCase()) +
                "?s=" + size + "&d=404";
        return result;
    }

    /**
     * @return The session id
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * @return The user name
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * @return whether ban deletion is set, false when unknown
     */
    public Boolean hasBanDeletion() {
        // A null flag counts as false, so the boxed result is never null.
        return hasBanDeletion != null ? hasBanDeletion : false;
    }

    /**
     * Search if user has consent based on the given consent's code
     *
     * @param consentCode the consent's code
     * @return whether the consent with the given code is accepted, false if there is none
     */
    public boolean hasConsent(String consentCode) {
        boolean hasConsent = false;
        // Returns false for a null or empty list, and for a null or empty code.
        if (!AppUtils.isEmpty(mConsents) && !TextUtils.isEmpty(consentCode)) {
            for (ConsentItem consent : mConsents) {
                // The first item with the code decides, even if a later duplicate differs. Calling
                // equals on the argument tolerates items with a null code.
                if (consentCode.equals(consent.getCode())) {
                    hasConsent = consent.isAccepted();
                    break;
                }
            }
        }
        return hasConsent;
    }

    /**
     * @return true if date of birth is not empty, false otherwise
     */
    public boolean hasDateOfBirth() {
        return !TextUtils.isEmpty(mDateOfBirth);
    }

    /**
     * @return if the user is verified
     */
    public Boolean isVerified() {
        // A null flag counts as not verified, so the boxed result is never null.
        return mVerified != null ? mVerified : false;
    }

    /**
     * @param cellphone The cellphone
     */
    public void setCellphone(String cellphone) {
        this.mCellphone = cellphone;
    }

    /**
     * @param consents list of {@link ConsentItem}
     */
    public void setConsents(List<ConsentItem> consents) {
        this.mConsents = consents;
    }

    /**
     * @param dateOfBirth The date of birth
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.mDateOfBirth = dateOfBirth;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.mEmail = email;
    }

    /**
     * @param first_name The first name
     */
    public void setFirstName(String first_name) {
        this.mFirstName = first_name;
    }

    /**
     * @param hasBanDeletion hasBanDeletion
     */
    public void setHasBanDeletion(Boolean hasBanDeletion) {
        this.hasBanDeletion = hasBanDeletion;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.mId = id;
    }

    /**
     * @param lastName The last name
     */
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     * @param sessionId The session id
     */
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * @param userName The user name
     */
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * @param verified boolean
     */
    public void setVerified(Boolean verified) {
        this.mVerified = verified;
    }
}
