/*
 * Calls RequestManager directly through AppTest.call, which returns the ResultData on success or
 * the error message string. It checks the server rules behind captcha, SMS code, deposit order and
 * payment. It also drives InviteFriendsActivity: its counts, its share text, its rules link, and
 * leaving it while its first load waits.
 */
package com.belteria.bike;

import android.content.Intent;
import android.widget.TextView;

import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.activity.InviteFriendsActivity;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server calls: answers and the server's own messages, the rules they rest on, and inviting friends. */
public class ServerCallsTest extends AppTest {

    /** Asks for a captcha and an SMS code, then verifies the phone; answers the error or the data. */
    private Object verifyPhone(String phone, String inviter) {
        // The captcha must be fetched first: sendVerificationCode is given server.lastCaptcha, and
        // phoneVerification the SMS code the server recorded for this phone.
        call(cb -> RequestManager.getValidateCide(cb));
        call(cb -> RequestManager.sendVerificationCode(phone, server.lastCaptcha(), cb));
        return call(cb -> RequestManager.phoneVerification(phone, server.smsCode(phone), inviter, "reg", cb));
    }

    /**
     * Each step changes one input. A captcha with an extra character is refused, and the right one
     * succeeds. The same captcha used again is refused, so it is good for one send only. A made-up
     * SMS code is refused.
     */
    @Test
    public void captchaIsGoodOnceAndSmsCodeMustMatch() {
        String phone = newPhone();
        call(cb -> RequestManager.getValidateCide(cb));
        String captcha = server.lastCaptcha();
        assertEquals("图片验证码错误", call(cb -> RequestManager.sendVerificationCode(phone, captcha + "X", cb)));
        assertEquals("验证码已发送", ((ResultData) call(cb -> RequestManager.sendVerificationCode(phone, captcha, cb))).getMessage());
        assertEquals("图片验证码错误", call(cb -> RequestManager.sendVerificationCode(phone, captcha, cb)));
        assertEquals("短信验证码错误", call(cb -> RequestManager.phoneVerification(phone, "x", "", "reg", cb)));
        // verifyPhone fetches a fresh captcha and the real SMS code, so the only remaining error
        // is the inviter's phone, which no registered user has.
        assertEquals("邀请人手机号不存在", verifyPhone(phone, "13000000000"));
    }

    /**
     * Deposit orders must carry the amount 199, and payment must name an order number the server
     * issued to this user.
     */
    @Test
    public void payCallsNeedTheirOwnOrder() {
        BikeServer.User user = signIn(1, 1);
        assertEquals("押金金额不正确", call(cb -> RequestManager.placeAnOrder(user.id, "1", "2", "99", cb)));
        ResultData order = (ResultData) call(cb -> RequestManager.placeAnOrder(user.id, "1", "2", "199", cb));
        String number = order.getJsonObject().optString("number");
        // Appending "0" gives a number that differs from the issued one, so the server answers
        // that the order does not exist.
        assertEquals("订单不存在", call(cb -> RequestManager.payDemoActivity("s", "b", "199", number + "0", user.id, "1", cb)));
        ResultData pay = (ResultData) call(cb -> RequestManager.payDemoActivity("s", "b", "199", number, user.id, "1", cb));
        // The payment info carries the order number as out_trade_no, which ties the payment to the
        // order placed just before.
        assertTrue(pay.getJsonObject().optString("payInfo").contains("out_trade_no=" + number));
    }

    @Test
    public void inviteFriendsShowsTheServersCountsAndSharesALinkWithThePhone() {
        // The inviter signs in with a ready status, and one new phone is verified naming the
        // inviter's phone. The screen then shows one invite and a reward of 5.
        BikeServer.User inviter = signIn(2, 3);
        verifyPhone(newPhone(), inviter.phone);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        TextView people = invite.findViewById(R.id.tv_people_num);
        until(() -> people.getText().toString().equals("已成功邀请1人,累计获取收益5元"));
        assertEquals("你将获得元5元骑行劵奖励", ((TextView) invite.findViewById(R.id.tv_ticket)).getText().toString());

        // Registering com.tencent.mm with the PackageManager makes WeChat look installed, so the
        // share dialog's WeChat option starts an activity instead of refusing.
        install("com.tencent.mm");
        tap(invite.findViewById(R.id.bt_deposit_recharge));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        Intent shared = shadowOf(invite).getNextStartedActivity();
        // The shared text ends with the signed-in user's phone read from preferences, so the link
        // names the inviter.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("phone=" + SharedPreferencesUtils.getString("user_phone")));
        tap(invite.findViewById(R.id.tv_reward_rules));
        assertTrue(nextStarted(invite, WebViewActivity.class).getStringExtra("url").endsWith("type=8"));
        // The controller is built but not set up. Setup runs inside leaveWhileCalling, so the
        // screen's first server call is held while the screen is destroyed.
        ActivityController<InviteFriendsActivity> left = Robolectric.buildActivity(InviteFriendsActivity.class);
        leaveWhileCalling(left, left::setup);
    }
}
