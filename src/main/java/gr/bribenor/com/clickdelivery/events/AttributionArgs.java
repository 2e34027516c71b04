/*
 * Wraps an Adjust SDK AdjustAttribution object so it can travel as a single event argument.
 */
package gr.bribenor.com.clickdelivery.events;

import com.adjust.sdk.AdjustAttribution;

public class AttributionArgs {

         AdjustAttribution mAttribution;

        public AttributionArgs(AdjustAttribution attribution) {
            mAttribution = attribution;
        }

        public AdjustAttribution getAttribution() {
            return mAttribution;
        }
}
