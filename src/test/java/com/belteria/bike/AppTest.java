package com.belteria.bike;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    /** Runs the main thread until the condition holds: server answers arrive from other threads. */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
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

    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
