// Plain stand-in for the WeChat pay SDK (billing, can't be had): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
