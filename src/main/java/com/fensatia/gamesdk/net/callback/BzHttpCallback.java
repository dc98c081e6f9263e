/*
 * Callers treat onFailed like a non-200 answer and report failure with its text.
 */
package com.fensatia.gamesdk.net.callback;

/**
 * Answer of a BzHttpUtil request; T is the bean the JSON answer is parsed into.
 */
public interface BzHttpCallback<T> {
    void onSuccess(T data);

    void onFailed(String error);
}
