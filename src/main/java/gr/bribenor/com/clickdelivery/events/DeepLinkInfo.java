/*
 * Groups an incoming link Uri, a referrer Uri and an AdjustAttribution. The constructor takes the
 * referrer first and the link second, so swapped arguments would still compile but would mix up
 * the two.
 */
package gr.bribenor.com.clickdelivery.events;

import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;

public class DeepLinkInfo {
    private AdjustAttribution mAttribution;
    private Uri mReferrer;
    private Uri mUri;

    public DeepLinkInfo(Uri mReferrer, Uri mUri, AdjustAttribution mAttribution) {
        this.mReferrer = mReferrer;
        this.mUri = mUri;
        this.mAttribution = mAttribution;
    }

    public AdjustAttribution getAttribution() {
        return this.mAttribution;
    }

    public Uri getReferrer() {
        return this.mReferrer;
    }

    public Uri getUri() {
        return this.mUri;
    }
}
