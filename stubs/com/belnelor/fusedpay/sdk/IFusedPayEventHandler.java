// Stand-in for the payment SDK's result handler, which can't be had here (see README).
package com.belnelor.fusedpay.sdk;

import com.belnelor.fusedpay.entity.FusedPayResult;

public interface IFusedPayEventHandler {

    void onResponse(FusedPayResult fusedPayResult);
}
