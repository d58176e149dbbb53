// Plain stand-in for the WeChat pay SDK (billing, can't be had): whether WeChat is installed is
// asked of the PackageManager; a pay request, with WeChat present, comes back to the app's
// wxapi.WXPayEntryActivity unpaid (cancelled), unless a test's own call made it answer paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean answerPaid;
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** For tests only: makes the next pay requests answer paid (or unpaid again). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public boolean registerApp(String appId) {
        return isWXAppInstalled();
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(PayReq req) {
        if (!isWXAppInstalled() || req.prepayId == null) return false;
        Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(ERR_CODE, answerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
