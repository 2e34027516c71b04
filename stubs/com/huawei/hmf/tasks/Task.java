// Stand-in for Huawei HMS tasks (com.huawei.hmf.tasks) Task: a finished task with its outcome and result.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final boolean successful;
    private final TResult result;

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public TResult getResult() {
        return result;
    }
}
