// Stand-in for the Adjust attribution SDK (com.adjust.sdk 4.x) AdjustAttribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
