// Stand-in for the Huawei HMF tasks API (part of HMS Core, not served): OnFailureListener.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
