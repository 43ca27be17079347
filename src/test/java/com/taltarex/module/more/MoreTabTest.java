/*
 * Tests of the More tab open the tab host on tab_4 and take the fragment's view from
 * FragmentMore.getInstance(null), then tap one menu row per test and follow what it leads to: a
 * share panel, a started activity, an update dialog, a toast or a changed file. open() must run
 * before anything that reads mTab, and tearDown closes whichever host open() made last. Shares are
 * checked by the size of ShareSDK.SHARED before and after one click, so entries added earlier do
 * not matter. The static tap and next helpers are package-visible; text and find are private to
 * this class.
 */
package com.taltarex.module.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.taltarex.TestSupport;
import com.taltarex.expressionhouse.ActivityTab;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.SearchMoreTabs;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.CustomDialogDownload;
import com.taltarex.widgets.CustomUpdateDialog;
import com.taltarex.widgets.CustomWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the More tab does, through its screens, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * Controller of the host from the latest open(); the reopen test closes it itself and then
     * replaces it, so tearDown closes the second host.
     */
    private ActivityController<ActivityTab> mHost;
    private ActivityTab mTab;

    /**
     * Returns the root view of whatever fragment getInstance(null) hands out once the host is up,
     * which the tests take to be the page shown in mHost.
     */
    private View open() {
        mHost = SearchMoreTabs.open(R.id.tab_4);
        mTab = mHost.get();
        return FragmentMore.getInstance(null).getView();
    }

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void tearDown() throws Exception {
        SearchMoreTabs.close(mHost);
    }

    /** Taps a view and lets its press animation play out. */
    static void tap(View view) {
        view.performClick();
        // Moves the paused main looper's clock on by one second, so work posted with a delay of up
        // to a second runs; anything posted later still waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recent intent started from the activity off the shadow's queue; if none
        // was started, the next line fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A fresh activity is built from the same intent and taken through setup, so the extras it
        // was started with drive it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Object holder, int id) {
        // Accepts an Activity, a Dialog or a View; any other holder fails the cast, as does an id
        // whose view is not a TextView.
        View root = holder instanceof Activity ? ((Activity) holder).getWindow().getDecorView()
                : holder instanceof Dialog ? ((Dialog) holder).getWindow().getDecorView() : (View) holder;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The views in the tree that show one of the texts, in drawing order. */
    private static void find(View view, List<String> texts, List<View> found) {
        // Matches only the exact full text, and the depth-first walk visits a parent before its
        // children, so results come in child order.
        if (view instanceof TextView && texts.contains(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), texts, found);
            }
        }
    }

    @Test
    public void shareWritesTheIconAndAChoiceReachesThePlatform() {
        TestSupport.installShareClients();
        View more = open();
        tap(more.findViewById(R.id.layout_menu_1));
        // Opening the share menu is expected to have written a non-empty icon file into the share
        // library's cache directory.
        File icon = new File(com.mob.tools.utils.R.getCachePath(mTab, null), "share_expression_icon.jpg");
        assertTrue(icon.length() > 0);

        // The loop checks both that all six targets are present and that they appear in this
        // order.
        List<String> titles = Arrays.asList("朋友圈", "微博", "短信", "QQ", "QQ空间", "微信");
        List<View> items = new ArrayList<>();
        find(more.findViewById(R.id.root_view), titles, items);
        assertEquals(6, items.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles.get(i), ((TextView) items.get(i)).getText().toString());
        }
        // The clickable item is the label's parent, so the click goes there; index 3 is the QQ
        // label.
        int before = ShareSDK.SHARED.size();
        ((View) items.get(3).getParent()).performClick();
        assertEquals(before + 1, ShareSDK.SHARED.size());
        // The new record sits at index before, since exactly one entry was appended.
        HashMap<String, Object> shared = ShareSDK.SHARED.get(before);
        assertEquals("QQ", shared.get("platform"));
        assertEquals("51表情屋", shared.get("title"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithParametersAndNoImagePathReachesThePlatform() {
        TestSupport.installShareClients();
        View root = open().findViewById(R.id.root_view);
        // The SDK is initialised before the panel is built; the share parameters hold only a
        // title, and the image path is passed as null.
        ShareSDK.initSDK(mTab);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("51表情屋");
        ShareSweetUtils.getShareInstance().setupViewpager((RelativeLayout) root, mTab, sp, null);
        ShareSweetUtils.getShareInstance().showOrClose();
        // Let the panel open before its items are searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> items = new ArrayList<>();
        find(root, Arrays.asList("QQ"), items);
        int before = ShareSDK.SHARED.size();
        ((View) items.get(0).getParent()).performClick();
        assertEquals(before + 1, ShareSDK.SHARED.size());
        assertEquals("51表情屋", ShareSDK.SHARED.get(before).get("title"));
    }

    @Test
    public void feedbackRefusesEmptyContentThenClearsAndConfirms() {
        tap(open().findViewById(R.id.layout_menu_2));
        Activity suggest = next(mTab, ActivitySuggest.class);
        EditText content = (EditText) suggest.findViewById(R.id.edit_content);
        EditText phone = (EditText) suggest.findViewById(R.id.edit_phone);
        // Content made only of spaces counts as empty: the submit is refused and the phone number
        // is left as typed.
        content.setText("   ");
        phone.setText("13800000000");
        tap(suggest.findViewById(R.id.text_submit));
        assertEquals("填写内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", phone.getText().toString());

        content.setText("希望多一些节日表情");
        // A successful submit clears both fields.
        tap(suggest.findViewById(R.id.text_submit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", content.getText().toString());
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensBothPages() {
        tap(open().findViewById(R.id.layout_menu_3));
        Activity about = next(mTab, ActivityAbout.class);
        assertEquals("3.4.0", text(about, R.id.text_version));

        // Each row is the expected title and address for the button at the same index in buttons.
        String[][] pages = {{"Acme出品", "http://api.emoji-host.example/em/androidAbout.do"},
                {"版权/责任声明", "http://api.emoji-host.example/em/androidRelief.do"}};
        int[] buttons = {R.id.layout_btn_1, R.id.layout_btn_2};
        for (int i = 0; i < 2; i++) {
            tap(about.findViewById(buttons[i]));
            Activity statement = next(about, ActivityStatement.class);
            assertEquals(pages[i][0], text(statement, R.id.text_title));
            CustomWebView web = (CustomWebView) statement.findViewById(R.id.web_view);
            // Robolectric's WebView records the address; it fetches and renders nothing.
            assertEquals(pages[i][1], shadowOf(web.mWebView).getLastLoadedUrl());
        }
    }

    @Test
    public void updateShowsTheOfferDownloadsAndInstalls() {
        View more = open();
        // The tab's version label shows the installed versionName.
        assertEquals("3.4.0", text(more, R.id.text_version));
        tap(more.findViewById(R.id.layout_menu_4));
        final ShadowActivity tab = shadowOf(mTab);
        // One-element array so the lambda can store the intent it polls for; idleUntil keeps
        // idling until an activity is started for a result.
        final ShadowActivity.IntentForResult[] asked = {null};
        TestSupport.idleUntil(() -> (asked[0] = tab.getNextStartedActivityForResult()) != null);
        assertEquals(CustomUpdateDialog.class.getName(), asked[0].intent.getComponent().getClassName());

        // The update offer is an activity started for a result, built here from the captured
        // intent.
        Activity offer = Robolectric.buildActivity(CustomUpdateDialog.class, asked[0].intent).setup().get();
        TextView title = (TextView) offer.findViewById(R.id.text_title);
        assertEquals("发现新版本 3.5.0", title.getText().toString());
        assertEquals(Color.parseColor("#333333"), title.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                offer.getResources().getDisplayMetrics()), title.getTextSize(), 0.01f);
        assertEquals("立即更新", text(offer, R.id.text_btn));
        tap(offer.findViewById(R.id.text_btn));
        assertTrue(offer.isFinishing());
        // Robolectric does not pass the result between these separately built activities, so the
        // offer's result code and intent are delivered to the tab by hand.
        tab.receiveResult(asked[0].intent, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());

        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof CustomDialogDownload);
        // The download dialog's title changes once the file is fully written.
        TestSupport.idleUntil(() -> "下载完成".equals(text(download, R.id.dialog_title)));
        File apk = new File(com.mob.tools.utils.R.getCachePath(mTab, null), "temp.apk");
        // The downloaded package is expected to be 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, apk.length());
        tap(download.findViewById(R.id.dialog_btn_submit));
        // Confirming starts an ACTION_VIEW intent carrying the package-archive MIME type and the
        // downloaded file's path, and closes the dialog.
        Intent install = tab.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertFalse(download.isShowing());
    }

    @Test
    public void updateCheckOnTheNewestVersionSaysSo() {
        // The installed versionName is set to 3.5.0, the version the update offer shows, so the
        // check finds nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.5.0";
        tap(open().findViewById(R.id.layout_menu_4));
        TestSupport.idleUntil(() -> "您当前的已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClosedHostsMorePageIsNotHandedOutAgain() throws Exception {
        open();
        // After closing the host, getInstance(null) must create a new page instead of returning
        // the one bound to the closed host.
        FragmentMore first = FragmentMore.getInstance(null);
        SearchMoreTabs.close(mHost);
        open();
        assertNotSame(first, FragmentMore.getInstance(null));
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCaches() throws Exception {
        // A 200 KB file in the cache directory makes the size label non-zero before the clean.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[200 * 1024]);
        out.close();
        View more = open();
        assertNotEquals("0 KB", text(more, R.id.text_cache));

        tap(more.findViewById(R.id.layout_menu_5));
        // The clean needs a confirmation; tapping submit on the latest dialog confirms it, and the
        // label and file are checked once the success toast shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit));
        TestSupport.idleUntil(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0 KB", text(more, R.id.text_cache));
        assertFalse(cached.exists());
    }
}
