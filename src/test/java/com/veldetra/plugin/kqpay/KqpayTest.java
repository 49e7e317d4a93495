/*
 * Robolectric tests of the kqpay plug-in and its PayActivity and PayResultActivity screens, run
 * against the payment stub. The stub logs each request under the FusedPay tag. It answers by
 * starting the request's callback screen with the result as extras, and that result is unpaid
 * (status -1) unless FusedPayApi.answerNext has set one. The helpers work together: paidWith looks
 * for a request in that log, payWithPayActivity captures the answer intent, and shownFor opens the
 * result screen on it and reads its single text view.
 */
package com.veldetra.plugin.kqpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnelor.fusedpay.sdk.FusedPayApi;
import com.zngst.nzz.AppRun;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KqpayTest {

    private final AppRun app = new AppRun();

    /** The payment SDK's answer to PayActivity.invokeFusedPaySDK: the intent that opens the result screen. */
    private static Intent payWithPayActivity(String platform) {
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Robolectric records the result screen the stub starts instead of launching it, so the
        // test can take the intent from the shadow.
        payActivity.invokeFusedPaySDK(platform, "order-2");
        Intent answer = shadowOf(payActivity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    private static String shownFor(Intent answer) {
        return AppRun.shownText(Robolectric.buildActivity(PayResultActivity.class, answer).setup().get());
    }

    private static boolean paidWith(String platform, String payInfo) {
        // This must equal the stub's log line exactly, or every paidWith check fails.
        String request = "pay platform=" + platform + ", mpayInfo=" + payInfo;
        return ShadowLog.getLogsForTag("FusedPay").stream().anyMatch(log -> log.msg.equals(request));
    }

    @Test
    public void paymentAnswersAndOpensTheResultScreen() throws Exception {
        assertTrue(app.exec("kqpay", "payment", "[\"order-1\"]"));
        // The callback is already there right after execute, before anything is settled.
        assertEquals("\"success message.\"", app.results.get(0).getMessage());
        // The result screen is recorded only after queued work runs, so settle waits until it
        // appears.
        AppRun.settle(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(paidWith(kqpay.PLATFORM, "order-1"));
        // With no forced answer, the screen shows the message, two spaces and the code, here 未支付
        // 错误码：-1.
        assertEquals(FusedPayApi.UNPAID_MESSAGE + "  错误码：" + FusedPayApi.UNPAID_STATUS, shownFor(answer));
    }

    @Test
    public void paymentNeedsItsArgumentAndOtherActionsAreInvalid() throws Exception {
        // An empty argument array makes execute throw instead of returning false.
        assertThrows(JSONException.class, () -> app.exec("kqpay", "payment", "[]"));
        assertFalse(app.exec("kqpay", "refund", "[\"order-1\"]"));
    }

    @Test
    public void payActivityPaysWithTheGivenPlatform() {
        payWithPayActivity("1");
        assertTrue(paidWith("1", "order-2"));
    }

    @Test
    public void resultScreenShowsEachSuccessCode() {
        // Each of 100, 0 and 00 counts as success and is shown after 支付成功:.
        for (String status : new String[] {"100", "0", "00"}) {
            FusedPayApi.answerNext(status, "ok");
            assertEquals("支付成功:" + status, shownFor(payWithPayActivity("3")));
        }
    }

    @Test
    public void resultScreenShowsGenericTextForEmptyMessage() {
        FusedPayApi.answerNext("6001", "");
        // An empty message is replaced by the generic failure text, and the code still follows it.
        assertEquals("支付失败或是用户取消支付  错误码：6001", shownFor(payWithPayActivity("3")));
    }

    @Test
    public void alipayResultKeepsProcessingText() {
        // With the Alipay flag set, the processing text is shown even for the default unpaid
        // status.
        Intent answer = payWithPayActivity("3").putExtra(PayResultActivity.KEY_IS_ALIPAY, true);
        assertEquals("支付宝支付查询结果:交易处理中", shownFor(answer));
    }

    @Test
    public void resultScreenShowsResultFromNewIntent() {
        ActivityController<PayResultActivity> screen = Robolectric.buildActivity(PayResultActivity.class, payWithPayActivity("3")).setup();
        // The first intent carried the default unpaid answer, and the forced 100 goes only to the
        // second, which the open screen must show after newIntent.
        FusedPayApi.answerNext("100", "ok");
        screen.newIntent(payWithPayActivity("3"));
        assertEquals("支付成功:100", AppRun.shownText(screen.get()));
    }
}
