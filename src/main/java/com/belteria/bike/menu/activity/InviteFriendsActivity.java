/*
 * Invite-friends screen that binds its views, then asks the server for the stored user's
 * invitation reward figures and writes them into two text views. The share button opens a
 * ShareBottomDialog whose link carries the stored user_phone. The reward-rules text opens
 * WebViewActivity with a fixed page address and title. onDestroy releases the bindings, which
 * nulls the view fields that the network callback checks before writing.
 */
package com.belteria.bike.menu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.dialog.ShareBottomDialog;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends TitleBarActivity {


    @BindView(R.id.bt_deposit_recharge)
    Button bt_deposit_recharge;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;
    @BindView(R.id.tv_people_num)
    TextView tv_people_num;
    @BindView(R.id.tv_reward_rules)
    TextView tv_reward_rules;
    private Unbinder unbinder;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        setTitle("推荐好友");
        // Binding must come before recommendedFriends so the text views exist when the response is
        // applied.
        unbinder = ButterKnife.bind(this);
        recommendedFriends();
    }

    @OnClick({R.id.bt_deposit_recharge, R.id.tv_reward_rules})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.bt_deposit_recharge:
                // The phone number is read from preferences at each click and appended as the
                // phone query parameter.
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(this, this, "http://share-host.example/LeXing/resource/share/index.html?phone=" + SharedPreferencesUtils.getString("user_phone"));
                shareBottomDialog.show();
                break;
            case R.id.tv_reward_rules:
                Bundle bundle = new Bundle();
                // The page address and its title travel in the bundle under the "url" and "title"
                // keys.
                bundle.putString("url", "http://app-host.example/appserver/api?action=getPage&type=8");
                bundle.putString("title", "奖励规则");
                goActivity(WebViewActivity.class, bundle);
                break;
        }
    }


    private void recommendedFriends() {

        int userId = SharedPreferencesUtils.getInt("user_id");
        showDialog();
        RequestManager.recommendedFriends(userId, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // The views are unbound once the screen is destroyed.
                if (tv_ticket == null) return;
                JSONObject jsonObject = response.getJsonObject();
                // optString yields an empty string for a missing key, so the sentences below are
                // still shown, with blanks, rather than failing.
                String ticket = jsonObject.optString("invitationCodeGaveRideTickets");
                String profitCount = jsonObject.optString("profitCount");
                String invCount = jsonObject.optString("invCount");

                // Locale.CHINA only fixes the formatting rules; the %s arguments are inserted
                // exactly as the server sent them.
                tv_ticket.setText(String.format(Locale.CHINA, "你将获得元%s元骑行劵奖励", ticket));
                tv_people_num.setText(String.format(Locale.CHINA, "已成功邀请%s人,累计获取收益%s元", invCount, profitCount));

            }

            @Override
            public void onResult() {
                super.onResult();
                // Only onResult closes the dialog opened before the request; onError just shows
                // the message as a toast.
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(InviteFriendsActivity.this).show(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if initView never ran, so this check skips unbinding in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
