/*
 * Request body for creating an account, which Gson serializes with the key names declared on its
 * fields. An instance comes from one of two constructors: the protected one takes all eight values
 * positionally, and the private one copies them from a RegistrationRequestBuilder. Callers fill
 * the builder through chained setters and finish with build. Both paths assign the same eight
 * fields without checking or changing the values.
 */
package gr.bribenor.com.clickdelivery.data.model.request;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {

    /**
     * Each setter stores its argument and returns this, so calls can be chained. Any value that is
     * never set stays null in the built request.
     */
    public static final class RegistrationRequestBuilder {
        private String mEmail;
        private String mEmailRepeat;
        private String mPassword;
        private String mPasswordRepeat;
        private String mUserName;
        private String mFirstName;
        private String mLastName;
        /**
         * Held as plain text; the builder neither parses nor formats the date.
         */
        private String mDateOfBirth;

        public RegistrationRequestBuilder() {
        }

        /**
         * Copies the builder's current values into a new request. The builder can then be changed
         * or reused without affecting requests already built.
         */
        public RegistrationRequest build() {
            return new RegistrationRequest(this);
        }

        public RegistrationRequestBuilder dateOfBirth(String dateOfBirth) {
            this.mDateOfBirth = dateOfBirth;
            return this;
        }

        public RegistrationRequestBuilder email(String email) {
            this.mEmail = email;
            return this;
        }

        public RegistrationRequestBuilder emailRepeat(String emailRepeat) {
            this.mEmailRepeat = emailRepeat;
            return this;
        }

        public RegistrationRequestBuilder firstName(String firstName) {
            this.mFirstName = firstName;
            return this;
        }

        public RegistrationRequestBuilder lastName(String lastName) {
            this.mLastName = lastName;
            return this;
        }

        public RegistrationRequestBuilder password(String password) {
            this.mPassword = password;
            return this;
        }

        public RegistrationRequestBuilder passwordRepeat(String passwordRepeat) {
            this.mPasswordRepeat = passwordRepeat;
            return this;
        }

        public RegistrationRequestBuilder userName(String userName) {
            this.mUserName = userName;
            return this;
        }
    }

    /**
     * The fields are protected so subclasses can read them directly. Names such as email_repeat
     * and password_repeat are the JSON keys Gson writes.
     */
    @SerializedName("email")
    protected String mEmail;

    @SerializedName("email_repeat")
    protected String mEmailRepeat;

    @SerializedName("password")
    protected String mPassword;

    @SerializedName("password_repeat")
    protected String mPasswordRepeat;

    @SerializedName("username")
    protected String mUserName;

    @SerializedName("first_name")
    protected String mFirstName;

    @SerializedName("last_name")
    protected String mLastName;

    @SerializedName("date_of_birth")
    protected String mDateOfBirth;


    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getEmailRepeat() {
        return mEmailRepeat;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPasswordRepeat() {
        return mPasswordRepeat;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * All eight arguments are Strings taken by position, so swapping two of them, for example
     * password and passwordRepeat, still compiles. Keep the order email, emailRepeat, password,
     * passwordRepeat, userName, firstName, lastName, dateOfBirth.
     */
    protected RegistrationRequest(String email, String emailRepeat, String password, String passwordRepeat, String userName, String firstName, String lastName, String dateOfBirth) {

        mEmail = email;
        mEmailRepeat = emailRepeat;
        mPassword = password;
        mPasswordRepeat = passwordRepeat;
        mUserName = userName;
        mFirstName = firstName;
        mLastName = lastName;
        mDateOfBirth = dateOfBirth;
    }


    private RegistrationRequest(RegistrationRequestBuilder builder) {
        mEmail = builder.mEmail;
        mEmailRepeat = builder.mEmailRepeat;
        mPassword = builder.mPassword;
        mPasswordRepeat = builder.mPasswordRepeat;
        mUserName = builder.mUserName;
        mFirstName = builder.mFirstName;
        mLastName = builder.mLastName;
        mDateOfBirth = builder.mDateOfBirth;
    }
}
