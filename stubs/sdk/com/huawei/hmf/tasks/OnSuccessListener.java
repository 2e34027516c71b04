// Stand-in for the Huawei HMF tasks API (part of HMS Core, not served): OnSuccessListener.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
