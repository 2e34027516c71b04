// Stand-in for the Appboy (Braze 8.x) AttributionData.
package com.appboy.models.outgoing;

public class AttributionData {
    public AttributionData(String network, String campaign, String adGroup, String creative) {}
}
