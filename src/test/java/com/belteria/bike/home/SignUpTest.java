/*
 * Drives AuthenTicationActivity through phone verification, the deposit step and foreign
 * certification. The current step is the fragment in fl_content. The activity field is what the
 * type, tap(int) and step helpers act on, so each test assigns it before using them.
 * PayTask.answerPaidForTest decides whether the Alipay step reports success. The last test
 * destroys each step while its server call is held, then checks that the answer is still applied.
 */
package com.belteria.bike.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belteria.bike.AppTest;
import com.belteria.bike.R;
import com.belteria.bike.home.activity.AuthenTicationActivity;
import com.belteria.bike.home.fragment.DepositPaymentFragment;
import com.belteria.bike.home.fragment.ForeignCertificationFragment;
import com.belteria.bike.menu.activity.DepositPaymentActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import server.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Phone verification, the deposit step and certification. */
public class SignUpTest extends AppTest {

    /**
     * Set by every test, and changed by openWithCaptcha, before any helper reads it. The helpers
     * do not check it for null.
     */
    private AuthenTicationActivity activity;

    /**
     * Resets the payment answer to unpaid after every test, so a test that switched it to paid
     * cannot affect the tests that follow.
     */
    @After
    public void unpaid() {
        PayTask.answerPaidForTest(false);
    }

    /**
     * Only sets the text; the screens read the field when a button is tapped, so typing triggers
     * no request by itself.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Looks the id up in the current activity and goes through AppTest.tap, so the 3 s clock step
     * between taps still applies.
     */
    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    /** Opens the sign-up screen and waits for its captcha picture. */
    private ActivityController<AuthenTicationActivity> openWithCaptcha() {
        // The captcha arrives asynchronously. Waiting until iv_random holds a BitmapDrawable
        // ensures server.lastCaptcha is this screen's captcha before a test types it.
        ActivityController<AuthenTicationActivity> screen = Robolectric.buildActivity(AuthenTicationActivity.class).setup();
        activity = screen.get();
        ImageView captcha = activity.findViewById(R.id.iv_random);
        until(() -> captcha.getDrawable() instanceof BitmapDrawable);
        return screen;
    }

    /**
     * Null until a step fragment has been committed; callers compare it with instanceof, which is
     * false for null.
     */
    private Object step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void phoneVerificationRefusesBadInputAndSignsInWithTheSmsCode() {
        // Checks run in the order the screen validates them: an empty phone first, then a valid
        // phone with no captcha, then a wrong SMS code, then the right one.
        openWithCaptcha();
        tap(R.id.bt_next);
        untilToast("原手机格式不正确");
        String phone = newPhone();
        type(R.id.et_phone, phone);
        tap(R.id.tv_get_code);
        untilToast("验证码不能为空");
        type(R.id.et_code, "x");
        // The captcha loaded by openWithCaptcha is still current, so verify can type it without
        // reopening the screen.
        verify(phone);
        untilToast("短信验证码错误");
        type(R.id.et_code, server.smsCode(phone));
        tap(R.id.bt_next);
        until(() -> step() instanceof DepositPaymentFragment);
        // A successful verification stores the server's user id in preferences before the screen
        // moves to the deposit step.
        assertEquals(server.user(phone).id, SharedPreferencesUtils.getInt("user_id"));
    }

    /** Fills the captcha, asks for the SMS code and sends what et_code holds. */
    private void verify(String phone) {
        // Waiting for server.smsCode to be non-null makes sure the SMS send finished on the server
        // before bt_next submits et_code.
        type(R.id.et_phone, phone);
        type(R.id.et_random, server.lastCaptcha());
        tap(R.id.tv_get_code);
        until(() -> server.smsCode(phone) != null);
        tap(R.id.bt_next);
    }

    @Test
    public void aUserWithDepositAndCertificationIsDoneAfterVerification() {
        // The user is registered but not signed in, so only the statuses on the server decide what
        // happens after verification. Statuses 2 and 3 mean no further step, and the screen
        // finishes with RESULT_OK.
        BikeServer.User user = server.register(newPhone(), null);
        user.depositStatus = 2;
        user.realNameAuthStatus = 3;
        activity = Robolectric.buildActivity(AuthenTicationActivity.class).setup().get();
        until(() -> server.lastCaptcha() != null);
        // An empty et_code must be refused with a toast before any verification call.
        type(R.id.et_code, "");
        verify(user.phone);
        untilToast("请输入验证码");
        type(R.id.et_code, server.smsCode(user.phone));
        tap(R.id.bt_next);
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void depositStepPaysThroughTheStandInAndMovesOnToCertification() {
        signIn(1, 1);
        activity = Robolectric.buildActivity(AuthenTicationActivity.class).setup().get();
        // Calling getModeType with "1" opens the deposit step directly, skipping phone
        // verification.
        activity.getModeType("1");
        until(() -> "199元".equals(((TextView) activity.findViewById(R.id.tv_money_number)).getText().toString()));
        tap(R.id.bt_deposit_recharge);
        untilToast("请选择充值方式");
        tap(R.id.layout_wechat_pay);
        tap(R.id.bt_deposit_recharge);
        // WeChat is not registered with the PackageManager in this test, so choosing it is refused
        // before any order is placed.
        untilToast("请先安装微信！或选择其他支付方式！");
        tap(R.id.layout_alipay);
        tap(R.id.bt_deposit_recharge);
        // With PayTask answering unpaid, the Alipay path shows the failure toast and stays on the
        // deposit step; the retry after switching to paid moves on to certification.
        untilToast("支付失败");
        PayTask.answerPaidForTest(true);
        tap(R.id.bt_deposit_recharge);
        until(() -> step() instanceof ForeignCertificationFragment);
    }

    @Test
    public void certificationNeedsFieldsAndTwoPicturesThenSubmitsThem() throws Exception {
        BikeServer.User user = signIn(2, 1);
        activity = Robolectric.buildActivity(AuthenTicationActivity.class).setup().get();
        // Mode "2" opens the certification step. Idling lets the fragment transaction commit
        // before its fields are looked up.
        activity.getModeType("2");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(R.id.bt_get);
        // Missing fields are reported one at a time: name first, then the hand-held certificate
        // picture, then the front of the document.
        untilToast("请输入名字（Name）");
        type(R.id.et_name, "Anna");
        type(R.id.et_certificate, "X1234567");
        type(R.id.et_nationality, "Italy");
        tap(R.id.bt_get);
        untilToast("请选择身份证照片");
        tap(R.id.layout_hand_certificate);
        pickPicture(activity);
        tap(R.id.bt_get);
        untilToast("请选择身份证正面照片");
        tap(R.id.layout_positive_document);
        // Zero width and height hints for the picked file make ShadowBitmapFactory treat that
        // picture as one that does not decode, which drives the compression failure path.
        ShadowBitmapFactory.provideWidthAndHeightHints(pickPicture(activity), 0, 0); // a picture that doesn't decode
        tap(R.id.bt_get);
        untilToast("压缩图片失败");
        // On the failure path the progress dialog must be dismissed, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second pick writes a new temporary file with no hints, so this picture decodes and the
        // submission goes through.
        tap(R.id.layout_positive_document);
        pickPicture(activity);
        tap(R.id.bt_get);
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's real-name status becomes 2 after submission; the test checks only that
        // value, not the pictures' contents.
        assertEquals(2, user.realNameAuthStatus);
    }

    /**
     * Destroys each step while its server call is held at the server, then releases it. The test
     * passes if nothing crashes and the answers still reach the server and the preferences.
     */
    @Test
    public void leavingAStepWhileItsCallIsAnsweredLeavesTheAppRunning() throws Exception {
        ActivityController<AuthenTicationActivity> opened = Robolectric.buildActivity(AuthenTicationActivity.class);
        // Setup inside leaveWhileCalling holds the screen's first call, the captcha fetch.
        leaveWhileCalling(opened, opened::setup);

        ActivityController<AuthenTicationActivity> phoneStep = openWithCaptcha();
        type(R.id.et_phone, newPhone());
        type(R.id.et_random, server.lastCaptcha());
        // Phone and captcha are typed first, so the held call is the SMS send itself, not a
        // validation toast.
        leaveWhileCalling(phoneStep, () -> tap(R.id.tv_get_code));

        String phone = newPhone();
        ActivityController<AuthenTicationActivity> verifying = openWithCaptcha();
        type(R.id.et_phone, phone);
        type(R.id.et_random, server.lastCaptcha());
        tap(R.id.tv_get_code);
        // The code button shows the 59S countdown only once the SMS send has been answered, so the
        // verification call is the one held next.
        until(() -> ((TextView) activity.findViewById(R.id.tv_get_code)).getText().toString().equals("59S"));
        type(R.id.et_code, server.smsCode(phone));
        leaveWhileCalling(verifying, () -> tap(R.id.bt_next));
        // The user id is saved in preferences even though the screen was destroyed before the
        // answer arrived.
        assertEquals(server.user(phone).id, SharedPreferencesUtils.getInt("user_id"));

        signIn(1, 1);
        // DepositPaymentActivity is given a payment extra of "199", and its setup call is held
        // while it is destroyed.
        ActivityController<DepositPaymentActivity> depositStep = Robolectric.buildActivity(DepositPaymentActivity.class, new Intent().putExtra("payment", "199"));
        leaveWhileCalling(depositStep, depositStep::setup);

        BikeServer.User user = signIn(2, 1);
        ActivityController<AuthenTicationActivity> certificationStep = openWithCaptcha();
        activity.getModeType("2");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(R.id.et_name, "Anna");
        type(R.id.et_certificate, "X1234567");
        type(R.id.et_nationality, "Italy");
        tap(R.id.layout_hand_certificate);
        pickPicture(activity);
        tap(R.id.layout_positive_document);
        pickPicture(activity);
        // Both pictures are picked, so tapping bt_get reaches the submission call, which is held.
        // The server status and the stored preference must both become 2 afterwards.
        leaveWhileCalling(certificationStep, () -> tap(R.id.bt_get));
        assertEquals(2, user.realNameAuthStatus);
        assertEquals(2, SharedPreferencesUtils.getInt("user_real_name_auth_status"));
    }
}
