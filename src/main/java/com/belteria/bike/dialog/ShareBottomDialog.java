/*
 * Shows a full-width sheet at the bottom of the screen with four share targets and a cancel
 * button. Each tap goes through onClick, which starts sharing the stored url to the chosen
 * platform and then dismisses the dialog. The results come back as toasts on the activity.
 */
package com.belteria.bike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belteria.bike.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xilada.xldutils.utils.Toast;

/**
 * 底部分享弹窗：把链接分享到微信、朋友圈、QQ或微博
 */
public class ShareBottomDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String url;

    /**
     * context builds the dialog, while activity is kept for ShareAction and the result toasts,
     * which outlive the dismissed dialog.
     */
    public ShareBottomDialog(Context context, Activity activity, String url) {
        super(context);
        this.activity = activity;
        this.url = url;
        // The no-title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_bottom);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width matches the screen and height wraps the layout, so the sheet spans the bottom
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechat_circle).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_sina).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }
        // Runs after every tap, so tv_cancel only closes the dialog, and a share starts before the
        // dialog closes.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // The url goes out as plain text through withText.
        new ShareAction(activity).setPlatform(platform).withText(url).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.create(activity).show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.create(activity).show("分享失败：" + t.getMessage());
            }
        }).share();
    }
}
