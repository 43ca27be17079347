/*
 * Walks a first launch from end to end. The launch intent from the package manager must name
 * ActivityGuide, and the guide's button must start the splash. After five idle seconds the splash
 * must start ActivityTab, where each of the four tab buttons must show its own fragment. Each
 * activity is built from the intent the one before it started, read through assertStarted, so the
 * chain follows what the app itself sends.
 */
package com.taltarex.expressionhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.taltarex.TestSupport;
import com.taltarex.module.emotion.FragmentEmotion;
import com.taltarex.module.more.FragmentMore;
import com.taltarex.module.persion.FragmentPersion;
import com.taltarex.module.search.FragmentSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.taltarex.TestSupport.idleUntil;
import static com.taltarex.expressionhouse.LauncherScreensTest.assertStarted;
import static com.taltarex.expressionhouse.LauncherScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first launch from the launcher that the manifest names, through the guide and the splash to
 * the tab host, where each tab is shown once.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRunTest {

    @Test
    public void firstLaunchReachesEachTab() {
        TestSupport.server();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The manifest's launcher entry decides this, so a different launcher activity fails here
        // before any screen is built.
        assertEquals(ActivityGuide.class.getName(), launch.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(ActivityGuide.class, launch).setup().get();
        guide.findViewById(R.id.text_btn).performClick();
        // The click's work may be posted to the looper; idling until the guide finishes makes sure
        // the splash start is recorded before assertStarted reads it.
        idleUntil(guide::isFinishing);
        Intent toSplash = assertStarted(guide, ActivitySplash.class);

        Activity splash = Robolectric.buildActivity(ActivitySplash.class, toSplash).setup().get();
        // Five seconds cover the splash countdown, which LauncherScreensTest shows ending just
        // past 4 s; after it the splash starts the tab host on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent toTab = assertStarted(splash, ActivityTab.class);

        ActivityController<ActivityTab> host = Robolectric.buildActivity(ActivityTab.class, toTab).setup();
        ActivityTab tab = host.get();
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        // Kept in the same order as tabs: a click on tabs[i] must show a fragment of class
        // fragments[i].
        Class<?>[] fragments = {FragmentEmotion.class, FragmentPersion.class, FragmentSearch.class, FragmentMore.class};
        for (int i = 0; i < tabs.length; i++) {
            tab.findViewById(tabs[i]).performClick();
            Fragment fragment = shown(tab);
            assertEquals(fragments[i], fragment.getClass());
            // The visibility check on the fragment's view comes after the looper has run the work
            // the click posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragment.getView().isShown());
        }
        // Destroying the host frees the tab fragments, which are one per process, for the next
        // test's tab host.
        host.pause().stop().destroy();
    }
}
