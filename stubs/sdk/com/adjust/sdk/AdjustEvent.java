// Stand-in for the Adjust attribution SDK (com.adjust.sdk 4.x) AdjustEvent: holds an event (its token kept) that is never sent.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {}

    public void addPartnerParameter(String key, String value) {}

    public void setRevenue(double revenue, String currency) {}
}
