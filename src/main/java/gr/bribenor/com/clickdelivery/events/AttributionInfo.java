/*
 * Carries one AdjustAttribution from the Adjust SDK in a final field, so the reference cannot
 * change after construction.
 */
package gr.bribenor.com.clickdelivery.events;

import com.adjust.sdk.AdjustAttribution;

public class AttributionInfo {
    private final AdjustAttribution mAttribution;

    public AttributionInfo(AdjustAttribution attribution) {
        this.mAttribution = attribution;
    }

    public AdjustAttribution getAttribution() {
        return this.mAttribution;
    }
}
