/*
 * Wraps one android Uri in a final field that is fixed at construction.
 */
package gr.bribenor.com.clickdelivery.events;

import android.net.Uri;

public class DeepLinkData {

    private final Uri mUri;

    public DeepLinkData(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
