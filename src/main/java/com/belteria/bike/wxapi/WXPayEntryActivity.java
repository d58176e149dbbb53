/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to a WeChat API
 * object, which calls onResp on this activity. onCreate finishes the activity straight after
 * handling, so the screen never stays open. An ERR_OK result is broadcast through EventManager
 * with zero arguments and no payload, for whoever listens for 4112. Any other code, including a
 * cancel, only shows the failure toast.
 */
package com.belteria.bike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xilada.xldutils.event.EventManager;
import com.xilada.xldutils.utils.Toast;

/**
 * 微信支付结果回调：支付成功发送 4112 事件
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventManager.ins().sendEvent(4112, 0, 0, null);
        } else {
            Toast.create(this).show("支付失败");
        }
    }
}
