// Stand-in for the Appboy (Braze 8.x) AppboyUser: accepts the user's attributes and sends nothing; keeps its id.
package com.appboy;

import com.appboy.models.outgoing.AttributionData;

public class AppboyUser {
    String userId;

    public String getUserId() {
        return userId;
    }

    public boolean setFirstName(String firstName) {
        return true;
    }

    public boolean setLastName(String lastName) {
        return true;
    }

    /**
     * Always true here, even for a malformed address, which Braze rejects with false.
     */
    public boolean setEmail(String email) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, long value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, double value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return true;
    }

    public boolean setCustomAttributeArray(String key, String[] values) {
        return true;
    }

    public boolean unsetCustomUserAttribute(String key) {
        return true;
    }

    public boolean setAttributionData(AttributionData attributionData) {
        return true;
    }
}
