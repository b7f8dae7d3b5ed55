// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which the registry here does not serve.
// Only the members the app and kotlinx-coroutines-play-services (Task.await) call. The stand-in tasks have already succeeded when they are handed out; listeners run on the
// executor given.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class Task<TResult> {
    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    /** A task that succeeded with the given result (Tasks.forResult in the real library). */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isCanceled() {
        return false;
    }

    public Exception getException() {
        return null;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    /** The stand-in tasks never fail, so the listener is never called. */
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
