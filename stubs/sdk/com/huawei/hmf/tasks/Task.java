// Stand-in for the Huawei HMF tasks API (part of HMS Core, not served): Task; nothing here completes one, so its listeners are never called.
package com.huawei.hmf.tasks;

public class Task<T> {
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
