// Stand-in for the Jinke sign-in and billing SDK (a service that can't be had here): answers the
// real-name verification screen, as JSON.
package com.jkjoy.listener;

public interface VerificationResultListener {
    void onSuccess(String response);

    void onFail(String msg, int code);
}
