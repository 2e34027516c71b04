// Stand-in for the Zopim chat SDK (Zendesk chat v1) ZopimChat: accepts the account, visitor and push token and
// connects nowhere.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;

public class ZopimChat {
    public static void init(String accountKey) {}

    public static void setVisitorInfo(VisitorInfo visitorInfo) {}

    public static void setPushToken(String token) {}

    public static class SessionConfig {
        public SessionConfig tags(String... tags) {
            return this;
        }

        public SessionConfig emailTranscript(EmailTranscript emailTranscript) {
            return this;
        }
    }
}
