// Stand-in for Huawei account kit (hwid) AuthHuaweiId: the outcome of a sign-in.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String idToken;
    private final int status;

    public AuthHuaweiId(String idToken, int status) {
        this.idToken = idToken;
        this.status = status;
    }

    public String getIdToken() {
        return idToken;
    }

    public int getStatus() {
        return status;
    }
}
