package com.zngst.nzz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as its web page drives it: MainActivity started as Android starts it, plug-ins called as Cordova's bridge calls them. */
public class AppRun {

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final List<PluginResult> results = new ArrayList<>();

    /** Calls the plug-in that the app's PluginManager made from config.xml; answers land in results. */
    public boolean exec(String service, String action, String rawArgs) throws JSONException {
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        CallbackContext callbackContext = new CallbackContext(service + action, appView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                results.add(pluginResult);
            }
        };
        return appView.getPluginManager().getPlugin(service).execute(action, rawArgs, callbackContext);
    }

    /** Runs the main looper until done holds, for at most five seconds of the plug-ins' background work. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** What a screen that shows one text view, as PayResultActivity does, shows. */
    public static String shownText(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
