/*
 * Holds one outcome, a value or an exception, and runs the queued callbacks when it is set.
 * AdHelper completes its tasks before returning them, so callbacks added there run at once.
 */
package app.camera.core.common.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a purchase or restore. Callbacks added before completion run when it completes;
 * one added later runs at once.
 */
public class ResultTask<T> {
    public T result;
    public Exception exception;
    public boolean complete;
    public final List<ResultCallback<T>> callbacks = new ArrayList<>();

    /**
     * A task that has not completed reports false, the same as a failed one.
     */
    public boolean isSuccess() {
        return complete && exception == null;
    }

    public ResultTask<T> addCallback(ResultCallback<T> callback) {
        if (complete) {
            callback.onResult(this);
        } else {
            callbacks.add(callback);
        }
        return this;
    }

    public void setResult(T result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    public final void finish() {
        complete = true;
        // A copy is walked so the list may change inside a callback. A callback added from within
        // one runs at once, because complete is already true.
        for (ResultCallback<T> callback : new ArrayList<>(callbacks)) {
            callback.onResult(this);
        }
        callbacks.clear();
    }

    public interface ResultCallback<T> {
        void onResult(ResultTask<T> task);
    }
}
