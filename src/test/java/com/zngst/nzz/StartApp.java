/*
 * A manual runner that starts the app through AppRun and calls the plug-in named by system
 * properties, with args defaulting to an empty JSON array. It waits, then prints to standard
 * output what execute returned, each callback with its status name, the latest toast and the next
 * started activity. For a payment answer it also prints what the result screen shows.
 */
package com.zngst.nzz;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.veldetra.plugin.kqpay.PayResultActivity;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app and calls one plug-in as the page's JavaScript would (see README):
 * -Dservice, -Daction, -Dargs (a JSON array), and -Dcarrier=NAME for the device's network operator.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        // Without this property, Robolectric's empty operator name is kept, which sends alilogin
        // down its failure path.
        if (System.getProperty("carrier") != null) {
            shadowOf(app.activity.getSystemService(TelephonyManager.class)).setNetworkOperatorName(System.getProperty("carrier"));
        }
        boolean valid = app.exec(System.getProperty("service"), System.getProperty("action"), System.getProperty("args", "[]"));
        System.out.println("execute returned " + valid);
        ShadowActivity host = shadowOf(app.activity);
        // When execute returned false the wait ends at once; otherwise it waits for both a
        // callback and a started activity, and gives up after settle's limit if either never
        // comes.
        AppRun.settle(() -> !valid || !app.results.isEmpty() && host.peekNextStartedActivity() != null);
        for (PluginResult result : app.results) {
            System.out.println("callback: " + PluginResult.StatusMessages[result.getStatus()] + " " + result.getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        if (started != null) {
            System.out.println("started " + started.intent.getComponent().getClassName()
                    + (started.requestCode >= 0 ? " for request " + started.requestCode : ""));
            // Only a payment answer is opened, on the captured intent, to print the text it would
            // show.
            if (PayResultActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, started.intent).setup().get();
                System.out.println("PayResultActivity shows: " + AppRun.shownText(screen));
            }
        }
    }
}
