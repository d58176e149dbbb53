/*
 * Static helpers for both payment paths. initWeChatPay registers the app and stores the WeChat API
 * object that checkSupportWeChat and weChatPay use later, so it has to run first. checkAliPayState
 * only asks the package manager whether the Alipay app is installed. aliPay runs the blocking
 * Alipay call on its own thread and reports back through a Handler.
 */
package com.belteria.bike.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * 微信支付和支付宝支付
 */
public class TPayUtil {

    /**
     * Shared by all callers; it stays null until initWeChatPay runs.
     */
    private static IWXAPI wxApi;

    public static void initWeChatPay(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
    }

    public static boolean checkSupportWeChat(Context context) {
        return wxApi.isWXAppInstalled();
    }

    public static boolean checkAliPayState(Context context) {
        try {
            // A NameNotFoundException from this lookup is the not-installed answer.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 以服务器返回的预支付信息调起微信支付，结果回到 wxapi.WXPayEntryActivity
     */
    public static void weChatPay(Context context, JSONObject object) {
        // Each PayReq field is copied from the lower-case key the server sends; absent keys become
        // empty strings.
        PayReq req = new PayReq();
        req.appId = object.optString("appid");
        req.partnerId = object.optString("partnerid");
        req.prepayId = object.optString("prepayid");
        req.packageValue = object.optString("package");
        req.nonceStr = object.optString("noncestr");
        req.timeStamp = object.optString("timestamp");
        req.sign = object.optString("sign");
        wxApi.sendReq(req);
    }

    /**
     * 在子线程调起支付宝支付，结果以 what = 1 发给 handler
     */
    public static void aliPay(final Activity activity, final String payInfo, final Handler handler) {
        // payV2 blocks until the user finishes in Alipay, so it stays off the main thread; the
        // result map travels back in the Message for PayResult to read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
