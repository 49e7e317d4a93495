/*
 * Runs a one-tap phone-number login for the JavaScript side and answers through the Cordova
 * callback. The "login" action calls sdkInit, which builds the token listener and sets up
 * PhoneNumberAuthHelper, and then oneKeyLogin, which sets up the auth page and asks for a token
 * while a loading dialog shows. A success code makes getResultWithToken return the carrier name
 * and token. A failure either finishes the host activity or starts MainActivity for request code
 * 1002, whose result onActivityResult handles. The helper, listener and dialog fields are shared,
 * so sdkInit must run before oneKeyLogin.
 */
package com.veldetra.plugin.alilogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zngst.nzz.MainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 阿里一键登录核心模块
 */
public class alilogin extends CordovaPlugin {

    // 核心功能类
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    // 取号超时时间
    private static final int TIME_OUT = 5000;
    //加载框
    private ProgressDialog mProgressDialog;
    //授权监听
    private TokenResultListener mTokenResultListener;


    /**
     * Executes the request and returns PluginResult.
     *
     * @param action          The action to execute.
     * @param args            The exec() arguments in JSON format.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Any other action returns false, which Cordova reports as an invalid action. The login
        // action never reads args.
        if (action.equals("login")) {
            String AppKey = "YOUR_AUTH_SDK_SECRET";
            // sdkInit must come first: oneKeyLogin passes mTokenResultListener, which stays null
            // until sdkInit assigns it. The JS result arrives later through the listener, so
            // returning true only means the action was accepted.
            sdkInit(AppKey,callbackContext);
            this.oneKeyLogin();
            return true;
        }
        return false;
    }


    public void sdkInit(String data,CallbackContext callbackContext) {

        // The listener captures this call's callbackContext, so each login call replaces it and
        // only the latest call's callback is answered.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String response) {
                // The dialog is hidden before parsing, so the spinner goes away even if the
                // response cannot be parsed.
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(response);
                    if ("600001".equals(tokenRet.getCode())) {
                        //终端不支持认证,或者用户关闭蜂窝网络
                    }
                    // Only this code resolves the JS callback on the success path. Any other code
                    // reaching onTokenSuccess leaves the callback unanswered.
                    if ("600000".equals(tokenRet.getCode())) {   //600000为获取token成功
                        String carrierName = mPhoneNumberAuthHelper.getCurrentCarrierName(); //返回运行商名称，移动、联通、电信或null
                        getResultWithToken(tokenRet.getToken(),carrierName,callbackContext);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    // Parse or helper errors are only printed, and the JS callback then gets no
                    // answer.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String response) {
                hideLoadingDialog();
                //返回错误
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(response);
                    //点击切换链接按钮触发的事件
                    if ("700000".equals(tokenRet.getCode())) {
                        // This branch ends the host activity without answering the JS callback.
                        cordova.getActivity().finish();
                    } else {
                        Toast.makeText(cordova.getActivity().getApplicationContext(), "一键登录失败,请用其他方式登录", Toast.LENGTH_SHORT).show();
                        // The JS side gets success, not error, with a fallback message.
                        // MainActivity is then started through cordova with request code 1002,
                        // so its result reaches this plugin's onActivityResult.
                        callbackContext.success("切换其他登录方式");
                        Intent intent = new Intent(cordova.getActivity(), MainActivity.class);
                        cordova.startActivityForResult(alilogin.this, intent, 1002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after either branch, and also after a caught exception, so every failure
                // closes the auth page and detaches the listener.
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(cordova.getActivity(), mTokenResultListener);

        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
            // The key is only applied inside this null guard, yet oneKeyLogin calls getInstance
            // again and uses the result without a check.
            mPhoneNumberAuthHelper.setAuthSDKInfo(data);
        }
    }


    /**
     * Gets the helper again with the application context and the listener from sdkInit, sets the
     * auth page options, then requests the token.
     */
    public void oneKeyLogin() {
        // 一键登录的初始化
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(cordova.getActivity().getApplicationContext(), mTokenResultListener);
        // 检查当前网络环境是否支持认证
        mPhoneNumberAuthHelper.checkEnvAvailable();
        // 授权页的取消由调用方控制
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        // 当前设备是否禁止使用utdid
        mPhoneNumberAuthHelper.prohibitUseUtdid();
        // 授权页使用日间模式
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        // 授权页横屏时保持全屏
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        // 所有页面隐藏导航栏
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar();
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        // TIME_OUT is 5000 milliseconds, so the token request waits up to 5 seconds.
        getLoginToken(TIME_OUT);
    }

    /**
     * 获取运营商提供的登录Token,如果调起授权页将会展示UI
     *
     * @param timeOut 设置获取登录Token的超时时间，单位毫秒
     */
    public void getLoginToken(int timeOut) {
        // The token result arrives later through mTokenResultListener, and both of its callbacks
        // hide the dialog shown here.
        mPhoneNumberAuthHelper.getLoginToken(cordova.getActivity(), timeOut);
        showLoadingDialog("正在唤起授权页");
    }


    public void getResultWithToken(final String token,final String carrierName, final CallbackContext callbackContext ){
        // The executor task only hops onto the UI thread, and the callback is resolved there. The
        // JS side gets an array with the carrier name at index 0 and the token at index 1.
        ExecutorManager.run(new Runnable() {
            public void run(){
                cordova.getActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(carrierName);
                        jsonArray.put(token);
                        callbackContext.success(jsonArray);
                        // The auth page is closed only after JS has been given the token.
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 matches the request code used in onTokenFailed. Any resultCode other than 1
        // finishes the host activity, including Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
        if (requestCode == 1002) {
            if (resultCode != 1) {
                cordova.getActivity().finish();
            }
        }
    }


    /**
     * The dialog is created once and reused. Each call resets its message and shows it again, and
     * it is cancelable, so the back key can dismiss it.
     */
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(cordova.getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }


    /**
     * Does nothing if showLoadingDialog has never run.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
