package com.belteria.bike;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.xilada.xldutils.activitys.SelectPhotoDialog;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.Call;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server stand-in, started once for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BikeServer server;
    private final TestScheduler clock = new TestScheduler();
    private static int phones;

    @Before
    public void startServer() throws Exception {
        server = BikeServer.shared();
        server.down = false;
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    /** Runs the main thread until the condition holds: server answers arrive from other threads. */
    protected static void until(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap, as far apart from the last as a user's (buttons drop taps within 2 s). */
    protected void tap(View view) {
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** A user the server knows, signed in on the device the way phone verification leaves it. */
    protected BikeServer.User signIn(int depositStatus, int realNameAuthStatus) {
        BikeServer.User user = server.register(newPhone(), null);
        user.depositStatus = depositStatus;
        user.realNameAuthStatus = realNameAuthStatus;
        SharedPreferencesUtils.save("user_id", user.id);
        SharedPreferencesUtils.save("user_phone", user.phone);
        SharedPreferencesUtils.save("user_money", user.balance + "");
        SharedPreferencesUtils.save("user_deposit_status", depositStatus);
        SharedPreferencesUtils.save("user_real_name_auth_status", realNameAuthStatus);
        return user;
    }

    /** Makes one server call as the screens do; answers its ResultData, or the error message. */
    protected static Object call(Consumer<HttpUtils.ResultCallback<ResultData>> request) {
        Object[] answer = new Object[1];
        request.accept(new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, String e) {
                answer[0] = e;
            }
        });
        until(() -> answer[0] != null);
        return answer[0];
    }

    /** A finished ride of one minute on the bike of that code, paid from the balance. */
    protected static void ride(BikeServer.User user, String bike) {
        ResultData unlocked = (ResultData) call(cb -> RequestManager.unlockBicycle(user.id, bike, cb));
        call(cb -> RequestManager.endOrder(user.id, unlocked.getJsonObject().optInt("id"), 116.404, 39.915, cb));
    }

    /**
     * Does what makes the screen's call, leaves the screen while the call waits at the server, then
     * lets it answer. The screen's earlier calls must have answered.
     */
    protected void leaveWhileCalling(ActivityController<?> screen, Runnable makeCall) {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        synchronized (server) {
            makeCall.run();
            until(() -> Arrays.stream(threads.getThreadInfo(threads.getAllThreadIds())).anyMatch(thread -> thread != null
                    && thread.getLockInfo() != null && thread.getLockInfo().getIdentityHashCode() == System.identityHashCode(server)));
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // the answer reached the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the end while the server is down, then away and back once it is up: the failed page loads. */
    protected void loadMoreAgainAfterAFailure(Activity screen, int rows) {
        RecyclerView list = list(screen);
        server.down = true;
        list.scrollBy(0, 10000);
        until(() -> shown(screen, "获取数据出错"));
        server.down = false;
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        until(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Picks a 2000x1500 JPEG in the gallery for the screen that asked for a picture; answers the picked copy's path. */
    protected static String pickPicture(Activity host) throws IOException {
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        SelectPhotoDialog picker = Robolectric.buildActivity(SelectPhotoDialog.class, request).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent().getStringExtra("path");
    }

    /** Installs an app on the device, as far as the PackageManager can tell. */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Whether a shown view holds that text. */
    protected static boolean shown(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    protected static RecyclerView list(Activity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
