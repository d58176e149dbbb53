/*
 * Robolectric tests that drive the wallet, top-up, deposit, month-card, score, ticket and
 * transaction screens against the BikeServer that AppTest supplies, checking the texts, views,
 * toasts, activity results and stored preferences each screen ends with. Each test signs a user
 * in, sets server state (balance, rides, tickets, card end time) and then builds activities,
 * polling with until or untilToast until the expected screen state appears. WeChat payments go
 * through IWXAPI, whose sendReq starts WXPayEntryActivity carrying the answer; weChatAnswer picks
 * up that intent, and building the activity from it delivers the result. IWXAPI's paid flag is
 * static, so the @After method sets it back to unpaid after every test.
 */
package com.belteria.bike.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belteria.bike.AppTest;
import com.belteria.bike.R;
import com.belteria.bike.menu.activity.DepositActivity;
import com.belteria.bike.menu.activity.DepositPaymentActivity;
import com.belteria.bike.menu.activity.MonthCardActivity;
import com.belteria.bike.menu.activity.MyWalletActivity;
import com.belteria.bike.menu.activity.RideTicketsActivity;
import com.belteria.bike.menu.activity.ScoreListActivity;
import com.belteria.bike.menu.activity.TransactionDetailsActivity;
import com.belteria.bike.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, refund, top-up, month card, score, tickets, transactions. */
public class WalletTest extends AppTest {

    /**
     * Needed because IWXAPI.answerPaid is static and outlives a test; without this reset, a test
     * that leaves it true would make later tests' WeChat payments answer paid.
     */
    @After
    public void unpaid() {
        IWXAPI.answerPaidForTest(false);
    }

    /** Waits for the WeChat stand-in's answer to a pay request: the start of WXPayEntryActivity. */
    private static Intent weChatAnswer() {
        // IWXAPI.sendReq starts the activity from its context with FLAG_ACTIVITY_NEW_TASK, so the
        // intent is awaited on the application's shadow; peek waits without consuming, then
        // getNext removes it so a later payment's answer is not mistaken for this one.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes only while the app's package name is com.belteria.bike, because IWXAPI builds the
        // class name as the package name plus ".wxapi.WXPayEntryActivity".
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case; only
     * Buttons are clicked, so a title or content TextView with the same words is skipped, and no
     * match clicks nothing.
     */
    private static void tapButton(String text) {
        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) if (view instanceof Button) view.performClick();
    }

    @Test
    public void walletShowsTheServersStateAndRefundsTheDepositAfterConfirming() {
        BikeServer.User user = signIn(2, 3);
        user.balance = 12.5;
        ride(user, "100011");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // One ride takes 1.00 off the 12.5 balance set above: 12.50 - 1.00 = 11.50.
        until(() -> text(wallet, R.id.tv_money_number).equals("11.50"));
        assertEquals("199元，押金退款", text(wallet, R.id.tv_deposit_money_number));
        assertEquals("暂未购买", text(wallet, R.id.tv_card_time));
        assertEquals("10积分", text(wallet, R.id.tv_my_score));
        tap(wallet.findViewById(R.id.layout_deposit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tapButton("退款");
        until(() -> text(wallet, R.id.tv_deposit_money_number).equals("0元"));
        // A different latest dialog proves the refund led to a second dialog after the
        // confirmation.
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        // Status 1 is what signIn(1, 3) starts with in
        // depositFromTheWalletIsPaidByWeChatAndCloses, where the wallet likewise shows 0元.
        assertEquals(1, user.depositStatus);

        // The new balance differs from the earlier one, so a stored "3.0" can only come from the
        // second wallet's request.
        user.balance = 3;
        ActivityController<MyWalletActivity> left = Robolectric.buildActivity(MyWalletActivity.class);
        leaveWhileCalling(left, left::setup);
        until(() -> "3.0".equals(SharedPreferencesUtils.getString("user_money"))); // details asked for after the deposit amount
    }

    @Test
    public void topUpKeepsItsAmountRulesAndEndsUnpaidThroughTheStandIn() {
        signIn(2, 3);
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        EditText amount = deposit.findViewById(R.id.et_money_number);
        tap(deposit.findViewById(R.id.bt_deposit));
        untilToast("请输入金额");
        amount.setText("5");
        tap(deposit.findViewById(R.id.bt_deposit));
        untilToast("充值金额不能低于10元");
        amount.setText("500");
        // The field reads back 100 before any tap, so it caps an entry at 100 as the text is set.
        assertEquals("100", amount.getText().toString());
        tap(deposit.findViewById(R.id.bt_deposit));
        untilToast("请选择微信或支付宝支付");
        tap(deposit.findViewById(R.id.layout_alipay));
        tap(deposit.findViewById(R.id.bt_deposit));
        untilToast("请先安装支付宝！或选择其他支付方式！");
        install("com.eg.android.AlipayGphone");
        tap(deposit.findViewById(R.id.bt_deposit));
        // PayTask is never told to answer paid here, so payV2 returns 6001 or 4000, neither paid,
        // and the screen reports 支付失败.
        untilToast("支付失败");
    }

    @Test
    public void wechatPaymentReportsPaidOnlyWhenTheStandInIsToldSo() {
        signIn(2, 3);
        install("com.tencent.mm");
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        ((EditText) deposit.findViewById(R.id.et_money_number)).setText("20");
        tap(deposit.findViewById(R.id.layout_wechat_pay));
        tap(deposit.findViewById(R.id.bt_deposit));
        // The first answer carries ERR_USER_CANCEL, since @After left IWXAPI unpaid; building the
        // activity from it is what reports the failure.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer()).setup();
        untilToast("支付失败");
        IWXAPI.answerPaidForTest(true);
        // A second tap sends a new request whose answer now carries ERR_OK; weChatAnswer takes
        // this new intent, as the first was consumed.
        tap(deposit.findViewById(R.id.bt_deposit));
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer()).setup();
        untilToast("支付成功");
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void depositFromTheWalletIsPaidByWeChatAndCloses() {
        signIn(1, 3);
        install("com.tencent.mm");
        IWXAPI.answerPaidForTest(true);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        until(() -> text(wallet, R.id.tv_deposit_money_number).equals("0元"));
        tap(wallet.findViewById(R.id.layout_deposit));
        Intent intent = nextStarted(wallet, DepositPaymentActivity.class);
        assertEquals("199", intent.getStringExtra("payment"));
        DepositPaymentActivity deposit = Robolectric.buildActivity(DepositPaymentActivity.class, intent).setup().get();
        until(() -> text(deposit, R.id.tv_money_number).equals("199元"));
        // Leaves the WeChat answer as the only pending start, so weChatAnswer's peek cannot see an
        // earlier activity and fail its class-name check.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(deposit.findViewById(R.id.layout_wechat_pay));
        tap(deposit.findViewById(R.id.bt_deposit_recharge));
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer()).setup();
        until(deposit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        // 2 is the status signIn(2, 3) starts with in the other tests, where the wallet shows the
        // 199 deposit as refundable.
        assertEquals(2, SharedPreferencesUtils.getInt("user_deposit_status"));
    }

    @Test
    public void monthCardShowsThePriceRenewsWithTheDaysLeftAndPaysItsOwnOrder() {
        BikeServer.User user = signIn(2, 3);
        // 5 days is 432,000,000 ms; one second less is just under five days, and the wallet still
        // shows 剩余5天.
        user.cardUntil = System.currentTimeMillis() + 5 * 24 * 3600 * 1000L - 1000;
        install("com.tencent.mm");
        server.down = true;
        MonthCardActivity unpriced = Robolectric.buildActivity(MonthCardActivity.class).setup().get();
        untilToast("服务器错误：503");
        server.down = false;
        // The price failed to load while the server was down, so this tap is refused with 月卡信息获取失败
        // even though the server is back.
        tap(unpriced.findViewById(R.id.bt_deposit));
        untilToast("月卡信息获取失败");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        until(() -> text(wallet, R.id.tv_card_time).equals("剩余5天"));
        tap(wallet.findViewById(R.id.layout_moth_card));
        Intent intent = shadowOf(wallet).getNextStartedActivityForResult().intent;
        MonthCardActivity card = Robolectric.buildActivity(MonthCardActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_continue).getVisibility());
        // Read without until, so setup alone fills the days left, while the price below is polled.
        assertEquals("剩余5天", text(card, R.id.tv_day_num));
        until(() -> text(card, R.id.tv_price).equals("15.00元"));
        assertEquals("享受5.0折优惠", text(card, R.id.tv_discount));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(card.findViewById(R.id.bt_deposit));
        weChatAnswer();
        // No WXPayEntryActivity is built and IWXAPI answers unpaid here, yet the result is already
        // RESULT_OK once the request is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    @Test
    public void scoreTicketsAndTransactionsListTheServersRecords() {
        BikeServer.User user = signIn(2, 3);
        ride(user, "100012");
        server.giveTicket(user, "新人券", 2, 10);
        server.giveTicket(user, "旧券", 3, -1);
        ScoreListActivity scores = Robolectric.buildActivity(ScoreListActivity.class, new Intent().putExtra("score", 10)).setup().get();
        until(() -> list(scores).getAdapter().getItemCount() == 2);
        assertEquals("10", text(scores, R.id.tv_score));

        RideTicketsActivity tickets = Robolectric.buildActivity(RideTicketsActivity.class).setup().get();
        until(() -> list(tickets).getChildCount() == 2);
        // The expired ticket is the first child; it differs from the second by the visible state
        // icon and the grey card background checked below.
        CardView expired = (CardView) list(tickets).getChildAt(0);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_state).getVisibility());
        assertEquals(0xFFD4D4D4, expired.getCardBackgroundColor().getDefaultColor());
        assertEquals(View.GONE, list(tickets).getChildAt(1).findViewById(R.id.iv_state).getVisibility());

        TransactionDetailsActivity transactions = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        until(() -> list(transactions).getChildCount() == 1);
        // One transaction of -1.00元, the cost of the single ride above.
        assertEquals("-1.00元", ((TextView) list(transactions).getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        assertFalse(shown(transactions, "暂无交易明细"));

        // Signing in again leaves the new screen with no transactions, so the empty texts show.
        signIn(2, 3);
        TransactionDetailsActivity none = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        until(() -> shown(none, "暂无明细"));
        assertTrue(shown(none, "暂无交易明细"));
    }

    @Test
    public void scoreTicketsAndTransactionsLoadAPageAgainThatFailedToLoad() {
        BikeServer.User user = signIn(2, 3);
        // Eleven rides at 1.00 each cost 11.00, within this balance of 20.
        user.balance = 20;
        for (int i = 0; i < 11; i++) {
            ride(user, "100013");
            server.giveTicket(user, "新人券", 2, 10);
        }
        ScoreListActivity scores = Robolectric.buildActivity(ScoreListActivity.class, new Intent().putExtra("score", 110)).setup().get();
        until(() -> list(scores).getAdapter().getItemCount() == 11);
        // The second argument is the item count expected once the retried page arrives, one more
        // than the first page each time: 11 to 12 here, 10 to 11 below.
        loadMoreAgainAfterAFailure(scores, 12);
        RideTicketsActivity tickets = Robolectric.buildActivity(RideTicketsActivity.class).setup().get();
        until(() -> list(tickets).getAdapter().getItemCount() == 10);
        loadMoreAgainAfterAFailure(tickets, 11);
        TransactionDetailsActivity transactions = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        until(() -> list(transactions).getAdapter().getItemCount() == 10);
        loadMoreAgainAfterAFailure(transactions, 11);
    }
}
