// Stand-in for the payment SDK's request, which can't be had here (see README).
package com.belnelor.fusedpay.entity;

public class FusedPayRequest {

    private String platform;
    private String mpayInfo;
    private String callbackSchemeId;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMpayInfo() {
        return mpayInfo;
    }

    public void setMpayInfo(String mpayInfo) {
        this.mpayInfo = mpayInfo;
    }

    public String getCallbackSchemeId() {
        return callbackSchemeId;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        this.callbackSchemeId = callbackSchemeId;
    }

    public void setUnionPayTestEnv(boolean unionPayTestEnv) {
    }
}
