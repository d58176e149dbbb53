/*
 * Exercises the menu screens against the shared server. Each test signs in a user, seeds rides or
 * credit records, opens a screen, and waits with until for its asynchronous lists. The trip and
 * credit lists load ten rows per page, and AppTest.loadMoreAgainAfterAFailure checks that a failed
 * next page loads once the server is back. Detail screens are built from the intents the lists
 * start, and results are passed back by hand. The phone change test also destroys the screen while
 * its calls are held.
 */
package com.belteria.bike.menu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belteria.bike.AppTest;
import com.belteria.bike.R;
import com.belteria.bike.home.activity.TripProblemActivity;
import com.belteria.bike.menu.activity.AppealActivity;
import com.belteria.bike.menu.activity.CheckPhoneNumberActivity;
import com.belteria.bike.menu.activity.HistoryLetterActivity;
import com.belteria.bike.menu.activity.MessageCenterActivity;
import com.belteria.bike.menu.activity.MyTripDetailActivity;
import com.belteria.bike.menu.activity.MyTripsActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips, customer service, appeal, messages, credit history, phone. */
public class MenuScreensTest extends AppTest {

    /**
     * getChildAt indexes the views laid out on screen, not adapter positions, so the row must be
     * visible. Callers scroll or wait for layout before reading.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void myTripsPagesThroughTheTripsAndOpensATripsDetail() {
        BikeServer.User user = signIn(2, 3);
        // A balance of 20 covers the eleven 1.00 rides, so each ends normally and yields a trip.
        user.balance = 20;
        // Eleven trips are one more than the first page of ten, so a second page exists to be
        // loaded after the failure.
        for (int i = 0; i < 11; i++) ride(user, "100014");
        MyTripsActivity trips = Robolectric.buildActivity(MyTripsActivity.class).setup().get();
        RecyclerView list = list(trips);
        until(() -> list.getAdapter().getItemCount() == 10);
        loadMoreAgainAfterAFailure(trips, 11);
        list.scrollToPosition(0);
        // scrollToPosition applies on the next layout pass. Waiting until child 0's top is 0 makes
        // sure that child is the first trip before it is clicked.
        until(() -> list.getChildCount() > 0 && list.getChildAt(0).getTop() == 0);
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(trips, MyTripDetailActivity.class);
        MyTripDetailActivity screen = Robolectric.buildActivity(MyTripDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously; the price of 1.00 and the bike number come from the
        // trip's data on the server.
        until(() -> ((TextView) screen.findViewById(R.id.tv_price)).getText().toString().equals("1.00元"));
        assertEquals("车辆编号：100014", ((TextView) screen.findViewById(R.id.tv_bicycle_number)).getText().toString());
    }

    /**
     * In customer mode, a trip leads to TripProblemActivity and then to an appeal for that trip's
     * bike. The appeal needs a description before it is sent.
     */
    @Test
    public void customerServiceLeadsFromATripToAnAppealForItsBike() throws Exception {
        BikeServer.User user = signIn(2, 3);
        ride(user, "100015");
        MyTripsActivity trips = Robolectric.buildActivity(MyTripsActivity.class, new Intent().putExtra("isCustomer", true)).setup().get();
        RecyclerView list = list(trips);
        // With one ride, the list is expected to lay out two children, and the second is tapped to
        // open that trip.
        until(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        TripProblemActivity problem = Robolectric.buildActivity(TripProblemActivity.class, nextStarted(trips, TripProblemActivity.class)).setup().get();
        tap(problem.findViewById(R.id.bt_appeal));
        Intent request = shadowOf(problem).peekNextStartedActivityForResult().intent;
        // The appeal request carries the server's id for bike 100015, not its printed code.
        assertEquals(server.bike("100015").id, request.getIntExtra("bicId", 0));
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, request).setup().get();
        tap(appeal.findViewById(R.id.bt_confirm));
        untilToast("备注不能为空");
        ((EditText) appeal.findViewById(R.id.et_describe)).setText("车锁关不上");
        tap(appeal.findViewById(R.id.iv_photo));
        pickPicture(appeal);
        tap(appeal.findViewById(R.id.bt_confirm));
        untilToast("申诉成功");
        assertTrue(appeal.isFinishing());
        // The appeal's result code is handed back with no data, and that alone is enough for the
        // problem screen to finish.
        shadowOf(problem).receiveResult(request, shadowOf(appeal).getResultCode(), null);
        until(problem::isFinishing);
    }

    @Test
    public void messageCentreShowsAnnouncementsAndAllSystemMessagesInTwoTabs() {
        BikeServer.User user = signIn(2, 3);
        user.balance = 20;
        // Ten rides leave ten ride messages on the server, and the system tab is expected to list
        // eleven, so one more message precedes them.
        for (int i = 0; i < 10; i++) ride(user, "100016");
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewGroup tabs = messages.findViewById(R.id.slding_tab);
        assertEquals("系统消息", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = messages.findViewById(R.id.viewpager);
        // The ViewPager's first page, a ListView, is filled asynchronously, so the test waits
        // until it exists and holds two announcements.
        until(() -> pager.getChildAt(0) instanceof ListView && ((ListView) pager.getChildAt(0)).getCount() == 2);
        ListView announcements = (ListView) pager.getChildAt(0);
        // getView builds a row directly from the adapter, so the title can be read without the
        // ListView laying out its children.
        TextView first = announcements.getAdapter().getView(0, null, announcements).findViewById(R.id.tv_title);
        assertEquals("飞驰出行正式上线", first.getText().toString());
        tap(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        // The announcements use a ListView, so list finds the system tab's RecyclerView as the
        // first RecyclerView in the window.
        until(() -> list(messages).getAdapter().getItemCount() == 11);
        assertEquals("本次骑行结束，花费1元", rowText(list(messages), 0, R.id.tv_content));
        // Scrolling to position 10 lays out the eleventh message, which is expected to be the
        // oldest.
        list(messages).scrollToPosition(10);
        until(() -> shown(messages, "欢迎使用飞驰出行"));
    }

    @Test
    public void creditHistoryPagesThroughAllRecordsAndNegativeRecordsShowLossesOnly() {
        BikeServer.User user = signIn(2, 3);
        // A -5 record followed by ten +1 records gives eleven in all. The full history shows a +1
        // at the top and needs a second page. The negative history (type 2) shows only the -5.
        server.recordCredit(user, -5, "违规停车");
        for (int i = 0; i < 10; i++) server.recordCredit(user, 1, "完成骑行并规范还车");
        HistoryLetterActivity history = Robolectric.buildActivity(HistoryLetterActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView list = list(history);
        until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("信用分+1", rowText(list, 0, R.id.tv_score));
        loadMoreAgainAfterAFailure(history, 11);
        HistoryLetterActivity negative = Robolectric.buildActivity(HistoryLetterActivity.class, new Intent().putExtra("type", 2)).setup().get();
        until(() -> list(negative).getChildCount() == 1);
        assertEquals("信用分-5", rowText(list(negative), 0, R.id.tv_score));
    }

    /**
     * The tall screen qualifier gives enough height that a full first page fits without scrolling.
     * The list must then load the next page by itself and show "没有更多了".
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onATallScreenAPageThatFitsLoadsTheNextWithoutAScroll() {
        BikeServer.User user = signIn(2, 3);
        // Three negative and eight positive records make eleven for the full history; the negative
        // history has three, fewer than a page, so it ends after one load.
        for (int i = 0; i < 3; i++) server.recordCredit(user, -1, "违规停车");
        for (int i = 0; i < 8; i++) server.recordCredit(user, 1, "完成骑行并规范还车");
        HistoryLetterActivity history = Robolectric.buildActivity(HistoryLetterActivity.class, new Intent().putExtra("type", 0)).setup().get();
        until(() -> list(history).getChildCount() == 11 && shown(history, "没有更多了"));
        HistoryLetterActivity negative = Robolectric.buildActivity(HistoryLetterActivity.class, new Intent().putExtra("type", 2)).setup().get();
        until(() -> shown(negative, "没有更多了"));
        assertEquals(3, list(negative).getAdapter().getItemCount());
    }

    /**
     * Validation runs in order: a malformed new phone, then a missing captcha, then a wrong SMS
     * code. A correct change updates both the preferences and the server's user.
     */
    @Test
    public void changePhoneChecksTheNumbersAndTheSmsCodeSentToTheNewPhone() {
        BikeServer.User user = signIn(2, 3);
        CheckPhoneNumberActivity change = Robolectric.buildActivity(CheckPhoneNumberActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_original_cell_phone)).setText(user.phone);
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("12345");
        // "12345" is too short to pass the new-phone format check, so no captcha or SMS request is
        // made.
        tap(change.findViewById(R.id.tv_get_code));
        untilToast("新手机号格式不正确");
        String phone = newPhone();
        ((EditText) change.findViewById(R.id.et_new_phone)).setText(phone);
        tap(change.findViewById(R.id.tv_get_code));
        untilToast("验证码不能为空");
        ((EditText) change.findViewById(R.id.et_random)).setText(server.lastCaptcha());
        tap(change.findViewById(R.id.tv_get_code));
        until(() -> server.smsCode(phone) != null);
        ((EditText) change.findViewById(R.id.et_code)).setText("x");
        tap(change.findViewById(R.id.bt_confirm));
        untilToast("短信验证码错误");
        ((EditText) change.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        tap(change.findViewById(R.id.bt_confirm));
        untilToast("手机号修改成功");
        assertEquals(phone, SharedPreferencesUtils.getString("user_phone"));
        assertEquals(phone, user.phone);
        // Changing the phone leaves the other stored fields untouched; the deposit status is still
        // 2.
        assertEquals(2, SharedPreferencesUtils.getInt("user_deposit_status"));

        ActivityController<CheckPhoneNumberActivity> opened = Robolectric.buildActivity(CheckPhoneNumberActivity.class);
        // The first leaveWhileCalling holds the screen's opening call; the second screen is then
        // built normally for the held confirmation.
        leaveWhileCalling(opened, opened::setup);
        ActivityController<CheckPhoneNumberActivity> left = Robolectric.buildActivity(CheckPhoneNumberActivity.class).setup();
        String next = newPhone();
        ((EditText) left.get().findViewById(R.id.et_original_cell_phone)).setText(phone);
        ((EditText) left.get().findViewById(R.id.et_new_phone)).setText(next);
        // Wait for this screen's captcha picture before typing, so server.lastCaptcha belongs to
        // it rather than to the destroyed screen.
        until(() -> ((ImageView) left.get().findViewById(R.id.iv_random)).getDrawable() instanceof BitmapDrawable);
        ((EditText) left.get().findViewById(R.id.et_random)).setText(server.lastCaptcha());
        tap(left.get().findViewById(R.id.tv_get_code));
        untilToast("验证码已发送");
        ((EditText) left.get().findViewById(R.id.et_code)).setText(server.smsCode(next));
        // The confirmation call is held while the screen is destroyed; the new phone must still be
        // saved to preferences once the answer arrives.
        leaveWhileCalling(left, () -> tap(left.get().findViewById(R.id.bt_confirm)));
        assertEquals(next, SharedPreferencesUtils.getString("user_phone"));
    }
}
