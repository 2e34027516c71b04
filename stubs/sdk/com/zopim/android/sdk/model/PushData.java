// Stand-in for the Zopim chat SDK (Zendesk chat v1) PushData: the type and text of a chat push.
package com.zopim.android.sdk.model;

import java.util.Map;

public class PushData {
    public enum Type { MESSAGE, END }

    private final Type type;
    private final String message;

    private PushData(Type type, String message) {
        this.type = type;
        this.message = message;
    }

    public static PushData getChatNotification(Map<String, String> data) {
        return new PushData("end".equals(data.get("type")) ? Type.END : Type.MESSAGE, data.get("message"));
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
