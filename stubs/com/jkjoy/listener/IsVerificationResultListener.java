// Stand-in for the Jinke sign-in and billing SDK (a service that can't be had here): answers
// whether the account is real-name verified, as JSON.
package com.jkjoy.listener;

public interface IsVerificationResultListener {
    void onSuccess(String response);

    void onFail(String msg, int code);
}
