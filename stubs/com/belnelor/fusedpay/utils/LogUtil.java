// Stand-in for the payment SDK's logger, which can't be had here (see README).
package com.belnelor.fusedpay.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
        Log.i("FusedPay", msg);
    }
}
