// Plain stand-in for the WeChat pay SDK (billing, can't be had): a pay request as the server
// prepared it.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
