// Stand-in for the Jinke sign-in and billing SDK (a service that can't be had here): the sign-in
// callbacks Initialization answers.
package com.jkjoy;

public interface LoginListener {
    void onLoginSuccess(String mode, String accountName, int accountType, String openId, String accessToken);

    void onLogoutSuccess();

    void onError(int code, String message);
}
