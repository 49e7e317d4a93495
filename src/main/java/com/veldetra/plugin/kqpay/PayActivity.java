/*
 * Starts a FusedPay payment from this activity. It fills a FusedPayRequest with the platform id
 * and payment info and names PayResultActivity as the class that receives the result. The private
 * test variant also sets the test-environment flag.
 */
package com.veldetra.plugin.kqpay;

import android.app.Activity;

import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;

public class PayActivity  extends Activity{


    /**
     * 调起快钱聚合支付
     * @param platform 支付平台标识
     * @param mpayInfo 原生支付信息或者快钱H5支付链接
     */
    public void invokeFusedPaySDK(String platform, String mpayInfo){
        FusedPayRequest request = new FusedPayRequest();
        //1.1      支付平台指定
        request.setPlatform(platform);
        // 1.2      支付信息
        request.setMpayInfo(mpayInfo);
        //1.5      接收支付结果的回调页面全路径
        request.setCallbackSchemeId("com.veldetra.plugin.kqpay.PayResultActivity");
        //1.6    获取快钱FusedPay SDK执行对象并发起支付
        FusedPayApiFactory.createPayApi(this).pay(request);
    }


    /**
     * 银联支付测试环境
     * @param platform 支付平台标识
     * @param mpayInfo 原生支付信息或者快钱H5支付链接
     */
    private void invokeUnionPaySDKTest(String platform,String mpayInfo){
        FusedPayRequest request = new FusedPayRequest();
        request.setPlatform(platform);
        request.setMpayInfo(mpayInfo);
        request.setUnionPayTestEnv(true);
        // The callback scheme id is the fully qualified name of PayResultActivity, written the
        // same way in kqpay. Renaming or moving that class means changing each of these strings.
        request.setCallbackSchemeId("com.veldetra.plugin.kqpay.PayResultActivity");
        FusedPayApiFactory.createPayApi(this).pay(request);
    }


}
