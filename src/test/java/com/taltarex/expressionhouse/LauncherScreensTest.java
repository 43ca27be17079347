/*
 * Checks each launcher screen on its own. The guide test covers its pager, its dots and its
 * one-time showing. The splash test covers the countdown, the ad tap, skip and back, and the ad
 * page test its loaded URL and its two ways back. The tab host tests cover the update check, tab
 * switching, back-to-home and recreation. Activities are built with Robolectric and driven by
 * clicks, key events and looper idling; the shown and assertStarted helpers are package-level so
 * LauncherRunTest can use them too.
 */
package com.taltarex.expressionhouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.TestSupport;
import com.taltarex.module.emotion.FragmentEmotion;
import com.taltarex.module.more.FragmentMore;
import com.taltarex.widgets.CustomDialogProgress;
import com.taltarex.widgets.CustomUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.taltarex.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's screens one by one: guide, splash, ad page, tab host.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {

    @Test
    public void guideShowsThreePagesOnTheFirstLaunchOnly() {
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.layout_dots);
        // Three guide pages with one dot each; the first dot starts selected, and the selection
        // follows the pager's current item.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(2).isSelected());

        guide.findViewById(R.id.text_btn).performClick();
        idleUntil(guide::isFinishing);
        assertStarted(guide, ActivitySplash.class);

        // A second guide in the same test finishes during setup and goes straight to the splash,
        // so the pages appear on the first launch only.
        ActivityGuide again = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        assertTrue(again.isFinishing());
        assertStarted(again, ActivitySplash.class);
    }

    @Test
    public void splashCountsDownToTheTabsAndOpensTheAdOrSkips() {
        TestSupport.server();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        TextView skip = (TextView) splash.findViewById(R.id.text_btn);
        ImageView image = (ImageView) splash.findViewById(R.id.layout_image);
        // The first tick comes a moment after the 4 s start, and the seconds are truncated.
        assertEquals("跳过(3)", skip.getText().toString());
        // The drawable appears once the splash's image has loaded; waiting for it also runs the
        // looper past the first countdown tick.
        idleUntil(() -> image.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过(2)", skip.getText().toString());
        // Three more seconds take the countdown past its end: the label loses its number, and the
        // splash starts the tab host and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("跳过", skip.getText().toString());
        assertStarted(splash, ActivityTab.class);
        assertTrue(splash.isFinishing());

        // A fresh splash whose loaded image is tapped starts ActivityAD and passes the ad address
        // in the adUrl extra.
        ActivitySplash tapped = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ImageView tappedImage = (ImageView) tapped.findViewById(R.id.layout_image);
        idleUntil(() -> tappedImage.getDrawable() != null);
        tappedImage.performClick();
        assertEquals("http://www.app-maker.example/ad.html",
                assertStarted(tapped, ActivityAD.class).getStringExtra("adUrl"));

        // A skip tap starts the tabs at once; idling five more seconds then proves the countdown
        // does not start them a second time.
        ActivitySplash skipped = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        skipped.findViewById(R.id.text_btn).performClick();
        idleUntil(skipped::isFinishing);
        assertStarted(skipped, ActivityTab.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(skipped).getNextStartedActivity());

        // Back pressed and the activity destroyed before the countdown ends: nothing is started,
        // even after the countdown time has passed.
        ActivityController<ActivitySplash> backed = Robolectric.buildActivity(ActivitySplash.class).setup();
        backed.get().onBackPressed();
        backed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(backed.get()).getNextStartedActivity());
    }

    @Test
    public void adPageShowsTheAdAndGoesBackToTheTabs() {
        Intent intent = new Intent().putExtra("adUrl", "http://www.app-maker.example/ad.html");
        ActivityAD ad = Robolectric.buildActivity(ActivityAD.class, intent).setup().get();
        WebView web = (WebView) ad.findViewById(R.id.webView_Ad);
        assertEquals("http://www.app-maker.example/ad.html", shadowOf(web).getLastLoadedUrl());
        ad.findViewById(R.id.layout_back).performClick();
        assertStarted(ad, ActivityTab.class);
        assertTrue(ad.isFinishing());

        // Without an adUrl extra the ad page loads its default site root, and the back key acts as
        // the back button does: it starts the tabs and finishes.
        ActivityAD plain = Robolectric.buildActivity(ActivityAD.class).setup().get();
        assertEquals("http://www.app-maker.example/",
                shadowOf((WebView) plain.findViewById(R.id.webView_Ad)).getLastLoadedUrl());
        plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertStarted(plain, ActivityTab.class);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void tabHostChecksForAnUpdateSwitchesTabsAndGoesHomeOnBack() {
        TestSupport.server();
        ActivityController<ActivityTab> host = Robolectric.buildActivity(ActivityTab.class).setup();
        ActivityTab tab = host.get();
        // The tab host shows a progress dialog while it checks for an update; the dialog must be
        // dismissed by the time the update screen is started for a result.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomDialogProgress);
        idleUntil(() -> shadowOf(tab).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(progress).hasBeenDismissed());
        Intent update = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(CustomUpdateDialog.class.getName(), update.getComponent().getClassName());
        // The update details travel as a serializable extra named data.
        assertNotNull(update.getSerializableExtra("data"));

        // The emoji tab shows first. Switching tabs hides the previous fragment instead of
        // replacing it, so tab 1 brings back the very same instance.
        Fragment emotion = shown(tab);
        assertTrue(emotion instanceof FragmentEmotion);
        tab.findViewById(R.id.tab_4).performClick();
        Fragment more = shown(tab);
        assertTrue(more instanceof FragmentMore);
        assertTrue(emotion.isHidden());
        tab.findViewById(R.id.tab_1).performClick();
        assertTrue(shown(tab) == emotion);
        assertTrue(more.isHidden());

        // Back on the tab host sends the user home with an ACTION_MAIN, CATEGORY_HOME intent and
        // leaves the activity running.
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(tab.isFinishing());
        // The tab fragments are one per process: a later test's tab host can add them only once
        // this one is gone.
        host.pause().stop().destroy();
    }

    @Test
    public void tabHostRecreatedHoldsEachTabOnce() {
        TestSupport.server();
        ActivityController<ActivityTab> host = Robolectric.buildActivity(ActivityTab.class).setup();
        host.get().findViewById(R.id.tab_4).performClick();
        // Recreated after the fourth tab was chosen, the host must come back at the emoji tab with
        // exactly one fragment in its manager, not a restored copy beside a new one.
        host.recreate();
        assertTrue(shown(host.get()) instanceof FragmentEmotion);
        assertEquals(1, host.get().getSupportFragmentManager().getFragments().size());
        host.pause().stop().destroy();
    }

    /** The one tab fragment that is added and not hidden. */
    static Fragment shown(ActivityTab tab) {
        // Pending show and hide transactions run first, so the check sees the state the last click
        // asked for.
        tab.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in layout_content count. assertEquals(null, shown) fails on a
            // second visible one, and assertNotNull fails on none, so exactly one must be visible.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.layout_content) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        assertNotNull(shown);
        return shown;
    }

    static Intent assertStarted(Activity from, Class<?> to) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // activity is asserted once and the next call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }
}
