/*
 * Lists the ways a user can sign in, and toString gives a display label, so NORMAL and MAGIC_LINK
 * both show as Email.
 */
package gr.bribenor.com.clickdelivery.auth;

public enum LoginType {

    NORMAL,
    FACEBOOK,
    GOOGLE,
    HUAWEI,
    MAGIC_LINK;

    @Override
    public String toString() {
        switch (this) {
            case GOOGLE:
                return "Google";
            case FACEBOOK:
                return "Facebook";
            case HUAWEI:
                return "Huawei";
            case NORMAL:
            default:
                return "Email";
        }
    }
}
