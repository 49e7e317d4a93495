// Stand-in for the carrier sign-in SDK's listener, which can't be had here (see README).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String response);

    void onTokenFailed(String response);
}
