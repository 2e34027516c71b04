// Stand-in for the Huawei HMF tasks API (part of HMS Core, not served): Task. A task made with no outcome never
// completes, so its listeners are never called; a finished one has its outcome and result.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final boolean complete;
    private final boolean successful;
    private final T result;

    public Task() {
        this(false, false, null);
    }

    public Task(boolean successful, T result) {
        this(true, successful, result);
    }

    private Task(boolean complete, boolean successful, T result) {
        this.complete = complete;
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (complete && successful) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete && !successful) listener.onFailure(new Exception("task failed"));
        return this;
    }
}
