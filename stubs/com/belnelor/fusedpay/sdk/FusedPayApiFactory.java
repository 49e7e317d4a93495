// Stand-in for the payment SDK's entry point, which can't be had here (see README).
package com.belnelor.fusedpay.sdk;

import android.content.Context;

public class FusedPayApiFactory {

    public static FusedPayApi createPayApi(Context context) {
        return new FusedPayApi(context);
    }
}
