/*
 * Walks the launch flow. A first WelComeActivity, after 4.5 s of main-looper time, starts
 * GuideActivity and finishes itself. The guide's start button leads to MainActivity. A later
 * WelComeActivity in the same test skips ahead to MainActivity through its jump-over view. Each
 * step prints the transition it reached.
 */
package com.belteria.bike;

import android.os.Looper;

import com.belteria.bike.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, and the README's start command: prints each screen the launch reaches. */
public class LaunchTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenMainAndLaterStartsGoStraightToMain() {
        WelComeActivity welcome = Robolectric.setupActivity(WelComeActivity.class);
        // idleFor advances the main looper's clock, so welcome's delayed start runs without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, nextStarted(welcome, GuideActivity.class)).setup().get();
        assertTrue(welcome.isFinishing());
        System.out.println("first start: WelComeActivity -> GuideActivity");
        tap(guide.findViewById(R.id.bt_start));
        nextStarted(guide, MainActivity.class);
        System.out.println("GuideActivity -> MainActivity");

        WelComeActivity again = Robolectric.setupActivity(WelComeActivity.class);
        tap(again.findViewById(R.id.tv_jump_over));
        nextStarted(again, MainActivity.class);
        System.out.println("next start: WelComeActivity -> MainActivity");
    }
}
