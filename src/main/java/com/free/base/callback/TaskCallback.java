/*
 * Lifecycle callbacks for a task: its start, integer progress updates, an error message and its
 * finish.
 */
package com.free.base.callback;

public interface TaskCallback {

    public void onStart();

    public void onProgress(int progress);

    public void onError(String errorMessage);

    public void onFinish();
}
