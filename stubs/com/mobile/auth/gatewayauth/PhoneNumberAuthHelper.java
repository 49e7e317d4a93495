// Stand-in for the carrier sign-in SDK, which can't be had here (see README). It draws no auth page and asks
// no carrier: it answers from the device's network operator, on the main thread, through the newest listener.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private Context context;
    private TokenResultListener listener;
    private String nextCode;
    private String nextMsg;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Carrier name from the device, or null where it has none. */
    public String getCurrentCarrierName() {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** The answer to the next getLoginToken, as the user's action on the auth page would give it. */
    public void setNextAnswer(String code, String msg) {
        nextCode = code;
        nextMsg = msg;
    }

    public void getLoginToken(Context context, int timeOut) {
        boolean carrier = getCurrentCarrierName() != null;
        String code = nextCode != null ? nextCode : carrier ? "600000" : "600001";
        String msg = nextCode != null ? nextMsg : carrier ? "获取token成功" : "无蜂窝网络";
        nextCode = null;
        new Handler(Looper.getMainLooper()).post(() -> answer(code, msg));
    }

    private void answer(String code, String msg) {
        if (listener == null) {
            return;
        }
        try {
            JSONObject ret = new JSONObject().put("code", code).put("msg", msg);
            if ("600000".equals(code)) {
                listener.onTokenSuccess(ret.put("token", UUID.randomUUID().toString()).toString());
            } else {
                listener.onTokenFailed(ret.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable() {
    }

    public void userControlAuthPageCancel() {
    }

    public void prohibitUseUtdid() {
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void closeAuthPageReturnBack(boolean close) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public static class Reporter {

        public void setLoggerEnable(boolean enable) {
        }
    }
}
