package com.veldetra.plugin.kqpay;

import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class kqpay extends CordovaPlugin {

    /**
     * 快钱支付平台标识
     */
    public static final String PLATFORM = "3";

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
        // Success is sent as soon as the payment is queued, before the SDK reports a result. The
        // result goes to PayResultActivity, not back to JS.
        if (action.equals("payment")) {
            // getString(0) throws JSONException when no argument is passed, and that exception
            // leaves execute.
            this.payment(args.getString(0), callbackContext);
            callbackContext.success("success message.");
            return true;
        }
        return false;
    }

    private void payment(final String payInfo, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                FusedPayRequest request = new FusedPayRequest();
                // The platform is always the fixed PLATFORM value here, unlike PayActivity, which
                // takes it as a parameter.
                request.setPlatform(PLATFORM);
                request.setMpayInfo(payInfo);
                request.setCallbackSchemeId("com.veldetra.plugin.kqpay.PayResultActivity");
                // 获取快钱FusedPay SDK执行对象并发起支付
                FusedPayApiFactory.createPayApi(kqpay.this.cordova.getActivity()).pay(request);
            }
        });


    }

}
