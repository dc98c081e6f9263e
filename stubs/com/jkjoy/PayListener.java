// Stand-in for the Jinke sign-in and billing SDK (a service that can't be had here): the purchase
// callbacks Initialization answers.
package com.jkjoy;

public interface PayListener {
    void onSuccess(int code, String message);

    void onFail(int code, String message);

    void onCancel(int code, String message);

    void onProcessing(int code, String message);
}
