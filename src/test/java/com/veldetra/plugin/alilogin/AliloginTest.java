/*
 * Robolectric tests of the alilogin plug-in, driven through AppRun, which starts MainActivity and
 * collects every callback in app.results. The sign-in stub decides its answer from the device's
 * network operator name or from a forced answer, and posts that answer to the main looper. So each
 * test first sets the name or the answer, then calls login, then uses AppRun.settle to wait for a
 * result or for the activity to finish.
 */
package com.veldetra.plugin.alilogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.zngst.nzz.AppRun;
import com.zngst.nzz.MainActivity;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliloginTest {

    private final AppRun app = new AppRun();

    @Test
    public void loginWithCarrierAnswersCarrierAndToken() throws Exception {
        // A non-empty operator name makes the stub answer with success code 600000 and a random
        // token.
        shadowOf(app.activity.getSystemService(TelephonyManager.class)).setNetworkOperatorName("中国移动");
        assertTrue(app.exec("alilogin", "login", "[]"));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在唤起授权页", shadowOf(loading).getMessage().toString());

        // The answer only arrives once queued main-looper work runs, so the dialog can be checked
        // as closed only after settle.
        AppRun.settle(() -> !app.results.isEmpty());
        assertFalse(loading.isShowing());
        assertEquals(1, app.results.size());
        assertEquals(PluginResult.Status.OK.ordinal(), app.results.get(0).getStatus());
        JSONArray answer = new JSONArray(app.results.get(0).getMessage());
        assertEquals("中国移动", answer.getString(0));
        assertFalse(answer.getString(1).isEmpty());
    }

    @Test
    public void loginWithoutCarrierFallsBackAndHandsTheResultToThePlugin() throws Exception {
        ShadowActivity host = shadowOf(app.activity);
        // Result code 1 must leave the activity running and 0 must finish it, as the last
        // assertion of each pass checks.
        for (int resultCode : new int[] {1, 0}) {
            app.results.clear();
            assertTrue(app.exec("alilogin", "login", "[]"));
            AppRun.settle(() -> !app.results.isEmpty());
            // With Robolectric's default empty operator name, the stub fails with 600001, so this
            // pass tests the fallback path.
            assertEquals("一键登录失败,请用其他方式登录", ShadowToast.getTextOfLatestToast());
            // The message is JSON-encoded, so a plain string answer keeps its quotes.
            assertEquals("\"切换其他登录方式\"", app.results.get(0).getMessage());
            ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
            assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
            // The plug-in restarts MainActivity for a result under request code 1002.
            assertEquals(1002, started.requestCode);

            host.receiveResult(started.intent, resultCode, null);
            assertEquals(resultCode != 1, app.activity.isFinishing());
        }
    }

    @Test
    public void switchingLoginMethodFinishesWithoutAnswer() throws Exception {
        // The stub is one shared instance, so this forced code 700000 is used by the plug-in's
        // next getLoginToken call and then cleared.
        PhoneNumberAuthHelper.getInstance(app.activity, null).setNextAnswer("700000", "切换其他登录方式");
        assertTrue(app.exec("alilogin", "login", "[]"));
        // This path sends no callback, so the wait is for the activity to finish.
        AppRun.settle(app.activity::isFinishing);
        assertTrue(app.activity.isFinishing());
        assertTrue(app.results.isEmpty());
    }

    @Test
    public void otherActionIsInvalid() throws Exception {
        // An unknown action makes execute return false rather than throw.
        assertFalse(app.exec("alilogin", "logout", "[]"));
    }
}
