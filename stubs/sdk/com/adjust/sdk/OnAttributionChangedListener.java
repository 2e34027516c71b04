// Stand-in for the Adjust attribution SDK (com.adjust.sdk 4.x) OnAttributionChangedListener.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
