/*
 * Shows a FusedPay payment outcome in a single TextView. onCreate and onNewIntent both pass the
 * current intent to the SDK's handleIntent with this activity as the handler, and the SDK reports
 * back through onResponse. That method maps the status string to success text, or to an error
 * message with the code.
 */
package com.veldetra.plugin.kqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;
import com.belnelor.fusedpay.sdk.IFusedPayEventHandler;
import com.belnelor.fusedpay.utils.LogUtil;

public class PayResultActivity  extends Activity implements IFusedPayEventHandler {


    /**
     * 是否是支付宝支付结果
     */
    public static final String KEY_IS_ALIPAY = "IS_ALIPAY";

    /**
     * 新iPay支付成功码
     */
    public static final String RESULT_FFAN_PAY_OK = "100";
    /**
     * 微信支付成功码
     */
    public static final String RESULT_WECHAT_PAY_OK = "0";
    /**
     * 微信小程序支付成功码
     */
    public static final String RESULT_WECHAT_MINI_PROGRAM_PAY_OK = "00";

    /**
     * Read from the intent extra only in onCreate. A reused instance keeps the first intent's flag
     * even after onNewIntent.
     */
    private boolean isAlipay = false;
    private TextView payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payResult = new TextView(this);
        setContentView(payResult);
        //1.8 支付宝支付结果展示为处理中
        isAlipay = getIntent().getBooleanExtra(KEY_IS_ALIPAY, false);
        if(isAlipay){
            payResult.setText("支付宝支付查询结果:"+"交易处理中");
        }
        //1.9  获取应答Intent并进行结果处理
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. Without it, handleIntent would re-read
        // the launch intent.
        setIntent(intent);
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }



    @Override
    public void onResponse(FusedPayResult fusedPayResult) {
        LogUtil.i("支付结果："+fusedPayResult);
        String resultStatus = fusedPayResult.getResultStatus();
        String resultMessage = fusedPayResult.getResultMessage();
        //1.10 处理支付结果，展示在UI。
        if(RESULT_FFAN_PAY_OK.equals(resultStatus ) ||
                RESULT_WECHAT_PAY_OK.equals(resultStatus ) ||
                RESULT_WECHAT_MINI_PROGRAM_PAY_OK.equals(resultStatus)){
            // Statuses match as exact strings: "0" and "00" are both success, but "000" falls to
            // the else branch.
            payResult.setText("支付成功:"+resultStatus);
        }else{
            // When isAlipay is true, a non-success status leaves the in-progress text set in
            // onCreate.
            if(!isAlipay){
                // A null or empty message gets the default text. For example, status "-1" with no
                // message shows the default text followed by code -1.
                if(TextUtils.isEmpty(resultMessage)){
                    resultMessage = "支付失败或是用户取消支付";
                }
                //3.1 支付失败处理
                payResult.setText(resultMessage+"  错误码："   +resultStatus);
            }
        }

    }
}
