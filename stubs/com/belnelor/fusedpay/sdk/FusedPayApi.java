// Stand-in for the payment SDK, which can't be had here (see README). No payment is made: every request is
// answered unpaid, by starting the request's callback activity with the answer as extras, unless a test has
// set the next answer.
package com.belnelor.fusedpay.sdk;

import android.content.Context;
import android.content.Intent;

import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.utils.LogUtil;

public class FusedPayApi {

    public static final String UNPAID_STATUS = "-1";
    public static final String UNPAID_MESSAGE = "未支付";
    private static final String EXTRA_STATUS = "fusedpay.resultStatus";
    private static final String EXTRA_MESSAGE = "fusedpay.resultMessage";

    private static FusedPayResult nextAnswer;

    private final Context context;

    FusedPayApi(Context context) {
        this.context = context;
    }

    /** For tests only: the answer to the next pay request. */
    public static synchronized void answerNext(String status, String message) {
        nextAnswer = new FusedPayResult(status, message);
    }

    private static synchronized FusedPayResult takeAnswer() {
        FusedPayResult answer = nextAnswer != null ? nextAnswer : new FusedPayResult(UNPAID_STATUS, UNPAID_MESSAGE);
        nextAnswer = null;
        return answer;
    }

    public void pay(FusedPayRequest request) {
        LogUtil.i("pay platform=" + request.getPlatform() + ", mpayInfo=" + request.getMpayInfo());
        FusedPayResult answer = takeAnswer();
        context.startActivity(new Intent().setClassName(context, request.getCallbackSchemeId())
                .putExtra(EXTRA_STATUS, answer.getResultStatus())
                .putExtra(EXTRA_MESSAGE, answer.getResultMessage()));
    }

    public void handleIntent(Intent intent, IFusedPayEventHandler handler) {
        handler.onResponse(new FusedPayResult(intent.getStringExtra(EXTRA_STATUS), intent.getStringExtra(EXTRA_MESSAGE)));
    }
}
