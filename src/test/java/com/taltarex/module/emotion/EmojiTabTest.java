/*
 * Drives the emoji tab of ActivityTab and the activities it opens. It covers the three-page pager
 * with its ring animation and indicator, the choice header and list, the rank list's paging and
 * refresh, the class cards, the ring page, the category and pack lists, and the detail screens
 * with favourites, collect-all and share. Failure paths are made either by pointing http.proxyPort
 * at a closed port or by a local HttpServer that answers 500 once. Tests that need the tab host
 * build it through hostEmotion, which keeps it in mHost so tearDown can close it through
 * SearchMoreTabs.close. Shared helpers idle the looper, find views, click and wait for a started
 * activity, swipe, and read the favourites table straight from the database.
 */
package com.taltarex.module.emotion;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.sun.net.httpserver.HttpServer;
import com.taltarex.TestSupport;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.ActivityTab;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.SearchMoreTabs;
import com.taltarex.module.emotion.activity.ActivityCollectAllDetail;
import com.taltarex.module.emotion.activity.ActivityEmojiClassList;
import com.taltarex.module.emotion.activity.ActivityEmojiDetail;
import com.taltarex.module.emotion.activity.ActivityEmojiList;
import com.taltarex.module.emotion.activity.ActivityRingWebView;
import com.taltarex.module.emotion.activity.ActvitySqliteDetail;
import com.taltarex.module.emotion.house.FragmentChoice;
import com.taltarex.module.emotion.house.FragmentClass;
import com.taltarex.module.emotion.house.FragmentRank;
import com.taltarex.module.emotion.house.views.ChoiceHeadView;
import com.taltarex.utils.DataBaseDao;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.CustomUpdateDialog;
import com.taltarex.widgets.CustomWebView;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The emoji tab and the screens it opens, against the API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiTabTest {

    /**
     * Set by hostEmotion and null for tests that start their screens directly, which tearDown then
     * skips; l_ closes it itself and sets it back to null.
     */
    private ActivityController<ActivityTab> mHost;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        // Closing waits until Volley has no request in flight, so an unanswered request from this
        // test cannot hold back the same request in the next one.
        if (mHost != null) {
            SearchMoreTabs.close(mHost);
        }
    }

    /** The tab host, which opens at the emoji tab; its update offer is set aside. Returns the tab's view. */
    private View hostEmotion() {
        mHost = Robolectric.buildActivity(ActivityTab.class).setup();
        // The tab host starts an update offer; that intent is consumed here, so later
        // clickAndWaitStart calls see only the activity their own click opened.
        TestSupport.idleUntil(() -> shadowOf(mHost.get()).peekNextStartedActivity() != null);
        assertOpens(CustomUpdateDialog.class, shadowOf(mHost.get()).getNextStartedActivity());
        return FragmentEmotion.getInstance(null).getView();
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and waits for the activity it starts (after its press animation). */
    private Intent clickAndWaitStart(View view) {
        return clickAndWaitStart(mHost.get(), view);
    }

    private static Intent clickAndWaitStart(final Activity activity, View view) {
        view.performClick();
        // peek leaves the intent in place, so the wait can poll; the get below then removes it, so
        // the next wait starts clean.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's entry at that adapter position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // Scrolling first makes RecyclerView bind a holder for that position; entries off screen
        // otherwise have none, and findViewHolderForAdapterPosition would return null. The 100 ms
        // idle lets the layout run.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitCount(final RecyclerView list, final int count) {
        // Waits until the adapter reports exactly count entries, then idles 100 ms so the new rows
        // are laid out before item() reads them.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == count);
        idle(100);
    }

    /** The state layout's state view with that text, or null. */
    private static View stateView(View stateLayout, String text) {
        // Scans the direct children for a TextView whose text equals the message, and returns the
        // first match.
        ViewGroup group = (ViewGroup) stateLayout;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static boolean shows(View stateLayout, String text) {
        View view = stateView(stateLayout, text);
        // A state view that exists but is not VISIBLE counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** A finger moving from y0 to y1 over the view. */
    private static void swipe(View view, float y0, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        // Sends a down at y0, five moves 10 ms apart spaced evenly toward y1, and an up at y1
        // after 60 ms, all at x 100. For example, 400 to 200 passes through 360, 320, 280, 240 and
        // 200.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void a_threePagesWithTabRowIndicatorAndRing() {
        View root = hostEmotion();
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager);
        // The tab row is the single child of the horizontal scroll view, and each of its entries
        // holds a text_title.
        ViewGroup tabs = (ViewGroup) ((HorizontalScrollView) root.findViewById(R.id.scroll_view)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("精选", text(tabs.getChildAt(0), R.id.text_title));
        assertEquals("最新", text(tabs.getChildAt(1), R.id.text_title));
        assertEquals("分类", text(tabs.getChildAt(2), R.id.text_title));

        final View ring1 = root.findViewById(R.id.image_ring_1);
        final View ring2 = root.findViewById(R.id.image_ring_2);
        // Whether each ring moved in some frame drawn while the pager turns.
        final boolean[] moved = new boolean[2];
        // The listener runs before every frame, so a ring that moves and settles back within the
        // second is still caught.
        root.getViewTreeObserver().addOnPreDrawListener(() -> {
            moved[0] |= ring1.getRotation() != 0f;
            moved[1] |= ring2.getScaleX() != 1f;
            return true;
        });
        tabs.getChildAt(1).performClick();
        idle(1000);
        assertTrue(moved[0] && moved[1]);
        // The selected tab's title takes color_primary; the tab left behind does not.
        int primary = root.getResources().getColor(R.color.color_primary);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(primary, ((TextView) tabs.getChildAt(1).findViewById(R.id.text_title)).getCurrentTextColor());
        assertNotEquals(primary, ((TextView) tabs.getChildAt(0).findViewById(R.id.text_title)).getCurrentTextColor());

        // The indicator is drawn under the selected tab.
        final float[] line = new float[4];
        // The Canvas subclass keeps the x ends of each drawLine call made while the row draws. The
        // line must lie strictly inside tab 1's left and right edges and run left to right.
        tabs.draw(new Canvas(Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                line[0] = startX;
                line[2] = stopX;
            }
        });
        View tab = tabs.getChildAt(1);
        assertTrue(line[0] > tab.getLeft() && line[2] < tab.getRight() && line[0] < line[2]);
    }

    @Test
    public void b_choiceHeaderAndListOpenPacks() {
        hostEmotion();
        View choice = FragmentChoice.getInstance(null).getView();
        RecyclerView list = (RecyclerView) choice.findViewById(R.id.recycler_view);
        // 10 home entries: 7 tiles in the header, 3 in the list below it.
        waitCount(list, 4);

        String[] describe = {"新年表情大放送", "萌宠来袭", "斗图必备"};
        ViewPager banner = (ViewPager) choice.findViewById(R.id.image_banner_1).findViewById(R.id.view_pager);
        ViewGroup dots = (ViewGroup) choice.findViewById(R.id.layout_banner_dots);
        assertEquals(3, dots.getChildCount());
        // index reduces the pager position modulo 3, so a position such as 4 maps to describe[1]
        // and to dot 1.
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        int index = banner.getCurrentItem() % 3;
        assertEquals(describe[index], text(choice, R.id.text_banner_1_des));
        assertTrue(dots.getChildAt(index).isSelected());
        // The dot that follows the current one must be unselected.
        assertFalse(dots.getChildAt((index + 1) % 3).isSelected());

        // The tiles start at home[0].
        ViewGroup tiles = (ViewGroup) choice.findViewById(R.id.layout_list);
        assertEquals("汪星人", ((TextView) tiles.findViewWithTag("text")).getText().toString());
        // Adapter position 1 is the first row below the header.
        assertEquals("萌娃", text(item(list, 1), R.id.text_view));

        Intent intent = clickAndWaitStart(item(list, 1));
        assertOpens(ActivityCollectAllDetail.class, intent);
        // The started intent carries the pack's id, type 1, its name as both name and title, and a
        // collectUrl of the form pack/<id>.gif.
        assertEquals(9, intent.getIntExtra("id", -1));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("萌娃", intent.getStringExtra("name"));
        assertEquals("萌娃", intent.getStringExtra("title"));
        assertEquals("pack/9.gif", intent.getStringExtra("collectUrl"));

        // A tap on the second banner reports it; a touch that the list takes over (cancelled) does not.
        final String[] clicked = new String[1];
        // mHeadView is read by reflection. The listener is a dynamic Proxy that records the name
        // of whichever interface method is called, so a call to any callback is caught.
        ChoiceHeadView head = ReflectionHelpers.getField(FragmentChoice.getInstance(null), "mHeadView");
        head.setmOnItemClickListener((ChoiceHeadView.OnItemClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChoiceHeadView.OnItemClickListener.class}, (proxy, method, args) -> clicked[0] = method.getName()));
        View banner2 = choice.findViewById(R.id.image_banner_2);
        // CANCEL goes first and must leave clicked at null; a DOWN followed by an UP must then
        // record onBanner2Click.
        for (int action : new int[]{MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP}) {
            banner2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 0, 0));
            banner2.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, 1, 0, 0));
            assertEquals(action == MotionEvent.ACTION_UP ? "onBanner2Click" : null, clicked[0]);
        }
    }

    @Test
    public void c_rankPagesWithRefreshAndLoadMore() {
        View root = hostEmotion();
        ((ViewPager) root.findViewById(R.id.view_pager)).setCurrentItem(1);
        View rank = FragmentRank.getInstance(null).getView();
        RecyclerView list = (RecyclerView) rank.findViewById(R.id.recycler_view);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) rank.findViewById(R.id.layout_refresh);
        // 12 packs in pages of 8: the finger moving up at the list's end loads the rest.
        waitCount(list, 8);
        // An upward swipe at the end of the 8 loaded rows asks for the next page, which brings the
        // count to 12.
        swipe(refresh, 400, 200);
        waitCount(list, 12);
        // A downward pull from 100 to 600 starts a refresh, which reloads the first page and drops
        // the count back to 8.
        swipe(refresh, 100, 600);
        // The pull puts the spinner up; the support class starts the refresh from the spinner view's
        // onAnimationEnd, which Robolectric's view animations never call: call it as a frame would.
        assertTrue(refresh.isRefreshing());
        idle(500);
        // The spinner is whichever child of the refresh layout is not the list.
        ReflectionHelpers.callInstanceMethod(refresh.getChildAt(refresh.getChildAt(0) == list ? 1 : 0), "onAnimationEnd");
        waitCount(list, 8);
        assertFalse(refresh.isRefreshing());

        View first = item(list, 0);
        String name = text(first, R.id.text_view);
        Intent intent = clickAndWaitStart(first);
        assertOpens(ActivityCollectAllDetail.class, intent);
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(name, intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("type", -1));
        // Whatever id the first row has, the collectUrl must be built from that id.
        assertEquals("pack/" + intent.getIntExtra("id", -1) + ".gif", intent.getStringExtra("collectUrl"));
    }

    @Test
    public void d_classCardsOpenTheirListsAndEntries() {
        hostEmotion();
        View page = FragmentClass.getInstance(null).getView();
        final View packs = page.findViewById(R.id.class_item_package);
        View types = page.findViewById(R.id.class_item_type);
        // The cards fill in once their request is answered; an empty first title means not yet.
        TestSupport.idleUntil(() -> text(packs, R.id.text_0).length() > 0);
        assertEquals("萌宠", text(packs, R.id.text_0));
        assertEquals("开心", text(types, R.id.text_0));
        ViewGroup packGrid = (ViewGroup) packs.findViewById(R.id.grid_view);
        // The pack card shows 3 grid cells and the type card shows 5.
        assertEquals(3, packGrid.getChildCount());
        assertEquals(5, ((ViewGroup) types.findViewById(R.id.grid_view)).getChildCount());

        // A card's title opens the full category list for its type (1 for packs), a pack cell
        // opens its own pack list, and an entry of the type card opens the emoji detail with type
        // 2.
        Intent intent = clickAndWaitStart(packs.findViewById(R.id.layout_title));
        assertOpens(ActivityEmojiClassList.class, intent);
        assertEquals(1, intent.getIntExtra("type", -1));

        intent = clickAndWaitStart(packGrid.getChildAt(0));
        assertOpens(ActivityEmojiList.class, intent);
        assertEquals(4, intent.getIntExtra("typeId", -1));
        assertEquals("文字", intent.getStringExtra("title"));

        intent = clickAndWaitStart(types.findViewById(R.id.layout_item_1));
        assertOpens(ActivityEmojiDetail.class, intent);
        assertEquals(12, intent.getIntExtra("id", -1));
        assertEquals("生气", intent.getStringExtra("name"));
        assertEquals(2, intent.getIntExtra("type", -1));
    }

    @Test
    public void e_ringOpensThePageGetRingInfNames() {
        View root = hostEmotion();
        Intent intent = clickAndWaitStart(root.findViewById(R.id.image_ring_1));
        assertOpens(ActivityRingWebView.class, intent);
        ActivityController<ActivityRingWebView> ring = Robolectric.buildActivity(ActivityRingWebView.class, intent).setup();
        // mWebView is the WebView inside CustomWebView; the test waits until it has loaded any URL
        // before comparing.
        final WebView web = ((CustomWebView) ring.get().findViewById(R.id.web_view)).mWebView;
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://stats.example/normal/n/ring.html", shadowOf(web).getLastLoadedUrl());

        // Each resume asks for audio focus with the same listener; leaving the screen gives it up.
        ShadowAudioManager audio = shadowOf((AudioManager) ring.get().getSystemService(Context.AUDIO_SERVICE));
        // The first resume during setup stored this listener. A pause and resume must request
        // focus again with the same object, and destroy must abandon focus with it.
        AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
        ring.pause().resume();
        assertEquals(listener, audio.getLastAudioFocusRequest().listener);
        ring.pause().stop().destroy();
        assertEquals(listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void f_categoryAndPackListsOpenEntriesAndGoOffline() throws Exception {
        ActivityEmojiClassList classes = start(ActivityEmojiClassList.class, new Intent().putExtra("type", 1));
        RecyclerView grid = (RecyclerView) classes.findViewById(R.id.recycler_view);
        // 6 pack categories: 3 in the header, 3 in the grid.
        waitCount(grid, 4);
        assertEquals("搞笑", text(classes, R.id.text_1));
        // Grid position 1 is the first cell after the header and opens the list for typeId 4;
        // position 0 is the header, whose layout_item_0 opens typeId 1.
        Intent intent = clickAndWaitStart(classes, item(grid, 1));
        assertOpens(ActivityEmojiList.class, intent);
        assertEquals(4, intent.getIntExtra("typeId", -1));
        intent = clickAndWaitStart(classes, item(grid, 0).findViewById(R.id.layout_item_0));
        assertEquals(1, intent.getIntExtra("typeId", -1));
        assertEquals("萌宠", intent.getStringExtra("title"));

        // The intent from the header tap is reused to open that category's pack list.
        ActivityEmojiList packs = start(ActivityEmojiList.class, intent);
        grid = (RecyclerView) packs.findViewById(R.id.recycler_view);
        waitCount(grid, 2);
        assertEquals("萌宠", text(packs, R.id.text_title));
        assertEquals("喵星人驾到", text(item(grid, 1), R.id.text_view));
        intent = clickAndWaitStart(packs, item(grid, 1));
        assertOpens(ActivityCollectAllDetail.class, intent);
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("pack/2.gif", intent.getStringExtra("collectUrl"));

        // Offline: the proxy points at a closed port; a tap on the offline view retries.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port, and closing it at once leaves a port nothing listens
        // on, so connections through the proxy are refused.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        packs = start(ActivityEmojiList.class, new Intent().putExtra("typeId", 6).putExtra("title", "节日"));
        final View state = packs.findViewById(R.id.state_layout);
        // The old port is put back in finally, so a timeout here cannot leave later tests offline.
        try {
            TestSupport.idleUntil(() -> shows(state, "网络连接失败，点击重试"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The retry runs with the proxy restored and fills the list with 3 entries.
        stateView(state, "网络连接失败，点击重试").performClick();
        waitCount((RecyclerView) packs.findViewById(R.id.recycler_view), 3);
        assertFalse(shows(state, "网络连接失败，点击重试"));
    }

    @Test
    public void g_packDetailPreviewStarCollectAllAndShare() {
        // ShareSDK.SHARED, read at the end, holds each share made, with its platform and imageUrl.
        TestSupport.installShareClients();
        Intent intent = new Intent().putExtra("id", 1).putExtra("name", "汪星人日常").putExtra("type", 1)
                .putExtra("collectUrl", "pack/1.gif").putExtra("title", "汪星人日常");
        final ActivityCollectAllDetail detail = start(ActivityCollectAllDetail.class, intent);
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recycler_view);
        waitCount(grid, 8);
        assertEquals("汪星人日常", text(detail, R.id.text_title));
        // The first entry starts selected: its check mark is visible and its name is shown.
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.image_check).getVisibility());
        assertEquals("摇尾巴", text(detail, R.id.text_name));

        // The preview's size and send count wait for Fresco's image, which it cannot decode here.
        item(grid, 1).performClick();
        idle(100);
        assertEquals("哈哈大笑", text(detail, R.id.text_name));
        // Selecting entry 1 hides entry 0's check mark and marks entry 1's layout_content as
        // selected.
        assertEquals(View.GONE, item(grid, 0).findViewById(R.id.image_check).getVisibility());
        assertTrue(item(grid, 1).findViewById(R.id.layout_content).isSelected());

        detail.findViewById(R.id.image_star).performClick();
        assertEquals("已收藏", text(detail, R.id.text_favorites));
        // The star writes the selected emoji's emId, 1002, to the favourites table; a second tap
        // removes it and leaves the table empty.
        assertEquals("1002", favourites(detail));
        detail.findViewById(R.id.image_star).performClick();
        assertEquals("收藏表情", text(detail, R.id.text_favorites));
        assertEquals("", favourites(detail));

        detail.findViewById(R.id.text_collect_all).performClick();
        // Collect-all finishes asynchronously, and the button text changing is the sign it is
        // done. After that the database must hold pack 1 as collected with all 8 of its entries.
        TestSupport.idleUntil(() -> text(detail, R.id.text_collect_all).equals("取消收藏"));
        DataBaseDao dao = new DataBaseDao(detail);
        assertTrue(dao.isCollect(1));
        assertEquals(8, dao.getItemByPid(1).size());
        detail.findViewById(R.id.text_collect_all).performClick();
        TestSupport.idleUntil(() -> text(detail, R.id.text_collect_all).equals("收藏所有"));
        assertFalse(dao.isCollect(1));
        // Collected again after a cancel, the pack shows as collected.
        detail.findViewById(R.id.text_collect_all).performClick();
        TestSupport.idleUntil(() -> text(detail, R.id.text_collect_all).equals("取消收藏"));
        assertTrue(dao.isCollect(1));

        detail.findViewById(R.id.image_share).performClick();
        idle(500);
        // The share sheet is checked after a 500 ms idle. The QQ button then records a share whose
        // imageUrl carries the selected emoji's 1002.
        assertTrue(ShareSweetUtils.getShareInstance().mSweetSheet.isShow());
        detail.findViewById(R.id.text_send_qq).performClick();
        assertEquals(QQ.NAME, ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("platform"));
        assertEquals("http://res.sample-cdn.example/data/em/1002.gif@G.gif",
                ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("imageUrl"));
    }

    @Test
    public void g_emojiDetailOfASearch() {
        // With type 3 and a key the screen shows a search result. Collect-all is hidden there, but
        // the star still saves the chosen entry, here emId 1011.
        Intent intent = new Intent().putExtra("key", "哈哈").putExtra("name", "哈哈").putExtra("type", 3);
        ActivityEmojiDetail detail = start(ActivityEmojiDetail.class, intent);
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recycler_view);
        waitCount(grid, 4);
        assertEquals(View.GONE, detail.findViewById(R.id.text_collect_all).getVisibility());
        assertEquals("喵喵哈哈", text(item(grid, 1), R.id.text_view));
        item(grid, 1).performClick();
        idle(100);
        assertEquals("喵喵哈哈", text(detail, R.id.text_name));
        detail.findViewById(R.id.image_star).performClick();
        assertEquals("1011", favourites(detail));
    }

    @Test
    public void h_detailsLoadMoreAfterAFailedPageAndKeepTheSelection() throws Exception {
        // Both screens load 8 entries first; the pack detail reaches 10 in all and the emotion
        // type reaches 13.
        loadMoreAfterAFailure(start(ActivityCollectAllDetail.class, new Intent().putExtra("id", 1).putExtra("type", 1)), 10);
        loadMoreAfterAFailure(start(ActivityEmojiDetail.class, new Intent().putExtra("id", 11).putExtra("type", 2)), 13);
    }

    /** With item 1 selected, a load-more fails (offline), then the next one brings the rest: count in all, item 1 still selected. */
    private static void loadMoreAfterAFailure(Activity detail, int count) throws Exception {
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recycler_view);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) detail.findViewById(R.id.layout_refresh);
        waitCount(grid, 8);
        item(grid, 1).performClick();
        idle(100);
        String name = text(detail, R.id.text_name);
        // At the list's end, where a finger moving up loads more.
        item(grid, 7);
        String port = offline();
        try {
            swipe(refresh, 400, 200);
            // The failed load-more must clear isLoading before the second swipe, so the failure
            // leaves the list ready for another try.
            TestSupport.idleUntil(() -> !refresh.isLoading());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        swipe(refresh, 400, 200);
        waitCount(grid, count);
        // After the rest arrives the selection is where it was: entry 0 unchecked, entry 1
        // selected, and its name still shown.
        assertEquals(View.GONE, item(grid, 0).findViewById(R.id.image_check).getVisibility());
        assertTrue(item(grid, 1).findViewById(R.id.layout_content).isSelected());
        assertEquals(name, text(detail, R.id.text_name));
    }

    /** Points the http proxy at a closed port; returns the port to put back. */
    private static String offline() throws Exception {
        // The same steps as in f_: the port is free, then closed, so connections through the proxy
        // are refused.
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        return port;
    }

    @Test
    public void i_categoryAndPackListsLoadMoreAfterAFailedPage() throws Exception {
        // Pages of categories and packs from a server of their own; each list's first try at page 1 fails.
        final Set<String> failed = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // A URI ending in p=1 gets a 500 the first time it is seen, because Set.add is true
            // only for a new value, and is answered normally after that. Category pages p=0 and
            // p=1 give 4 and 2 names. typeId 9 pack pages 0 and 1 give one pack each, named after
            // the page digit. Anything else gets an empty object.
            String json = uri.endsWith("p=1") && failed.add(uri) ? null
                    : uri.contains("packageType.do?p=0") ? body("typeName", "萌宠", "搞笑", "卡通", "文字")
                    : uri.contains("packageType.do?p=1") ? body("typeName", "明星", "节日")
                    : uri.contains("pk4typeId.do?tid=9&p=") && uri.matches(".*p=[01]") ? body("packageName", "包" + uri.charAt(uri.length() - 1))
                    : "{}";
            byte[] bytes = (json == null ? "" : json).getBytes("UTF-8");
            // A length of -1 tells HttpServer that no body follows, which is used for the empty
            // failure answer.
            exchange.sendResponseHeaders(json == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        // The app's requests now go through this server; the old port and the server are both
        // cleaned up in finally.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            // Header and 1 grid cell, then 2 more cells; the header keeps the first page.
            ActivityEmojiClassList classes = start(ActivityEmojiClassList.class, new Intent().putExtra("type", 1));
            loadMoreTwice((RecyclerView) classes.findViewById(R.id.recycler_view), 2, 4);
            assertEquals("萌宠", text(classes, R.id.text_0));
            assertEquals("卡通", text(classes, R.id.text_2));
            ActivityEmojiList packs = start(ActivityEmojiList.class, new Intent().putExtra("typeId", 9));
            // Packs: 1 entry from page 0, then 2 once page 1 succeeds on the second try, so entry
            // 1 is the pack from page 1.
            loadMoreTwice((RecyclerView) packs.findViewById(R.id.recycler_view), 1, 2);
            assertEquals("包1", text(item((RecyclerView) packs.findViewById(R.id.recycler_view), 1), R.id.text_view));
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
    }

    /** The list shows first; a load-more fails and stops its spinner; the next one shows then. */
    private static void loadMoreTwice(RecyclerView list, int first, int then) {
        // On these screens the list's direct parent is the refresh layout.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        waitCount(list, first);
        swipe(refresh, 400, 200);
        TestSupport.idleUntil(() -> !refresh.isLoading());
        swipe(refresh, 400, 200);
        waitCount(list, then);
    }

    /** An API answer whose body has an entry per value, with that field. */
    private static String body(String field, String... values) {
        StringBuilder json = new StringBuilder("{\"msgCode\":1,\"body\":[");
        for (String value : values) {
            // A comma goes before each entry except the first, which is recognised by the builder
            // still ending in '['. For example, body("typeName", "a", "b") gives
            // {"msgCode":1,"body":[{"typeName":"a"},{"typeName":"b"}]}.
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"").append(field).append("\":\"").append(value).append("\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void j_nothingIsSharedOrStarredBeforeAnItemIsSelected() {
        TestSupport.installShareClients();
        // The share count before any tap; it must be the same at the end.
        int shared = ShareSDK.SHARED.size();
        // A pack and an emotion type without emoticons, and no favourites: each screen comes up empty.
        Activity[] screens = {start(ActivityCollectAllDetail.class, new Intent().putExtra("id", 99).putExtra("type", 1)),
                start(ActivityEmojiDetail.class, new Intent().putExtra("id", 99).putExtra("type", 2)),
                start(ActvitySqliteDetail.class, new Intent().putExtra("type", 1))};
        for (Activity screen : screens) {
            final View state = screen.findViewById(R.id.state_layout);
            TestSupport.idleUntil(() -> shows(state, "暂无内容，点击刷新"));
            // Buttons a screen lacks are skipped; with nothing selected, none of these taps may
            // star or share.
            for (int id : new int[]{R.id.image_star, R.id.image_share, R.id.text_send_qq, R.id.text_send_wechat}) {
                if (screen.findViewById(id) != null) {
                    screen.findViewById(id).performClick();
                }
            }
        }
        // The idle gives any posted share work time to run before the count is compared.
        idle(500);
        assertEquals(shared, ShareSDK.SHARED.size());
    }

    @Test
    public void k_favouritesDeleteLeavesTheListToTheMainThread() throws Exception {
        // The favourites table is filled directly: a BodyBean table built from the response class,
        // with rows for emIds 1001 and 1002.
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication(), "51House.db");
        helper.createTable(RespGifDetailList.BodyBean.class);
        for (int id : new int[]{1001, 1002}) {
            ContentValues cv = new ContentValues();
            cv.put("emId", id);
            cv.put("emUrl", "em/" + id + ".gif");
            helper.getWritableDatabase().insert("BodyBean", "", cv);
        }
        Activity favourites = start(ActvitySqliteDetail.class, new Intent().putExtra("type", 1));
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        waitCount(list, 2);
        // This order of taps ends in deleting both rows, as the checks below show.
        favourites.findViewById(R.id.text_collect_all).performClick();
        favourites.findViewById(R.id.text_select).performClick();
        favourites.findViewById(R.id.text_delet).performClick();
        // The rows go off the main thread; the list the adapter reads changes only on it.
        Thread.sleep(1000);
        // A second after the delete the adapter still reports 2, because its list changes only
        // when the main looper runs.
        assertEquals(2, list.getAdapter().getItemCount());
        waitCount(list, 0);
        assertEquals("", favourites(favourites));
    }

    @Test
    public void l_theTabsFragmentsGoWithTheirActivity() throws Exception {
        hostEmotion();
        SearchMoreTabs.close(mHost);
        mHost = null;
        // No shared instance keeps the views and the activity of a closed tab host.
        assertNull(ReflectionHelpers.getStaticField(FragmentEmotion.class, "_fragmentEmotion"));
        for (Class<?> type : new Class<?>[]{FragmentChoice.class, FragmentRank.class, FragmentClass.class}) {
            assertNull(ReflectionHelpers.getStaticField(type, "sFragment"));
        }
    }

    /** The emIds in the favourites table, comma-separated. */
    private static String favourites(Activity activity) {
        // A new helper on the same database file reads the table directly. Rows come back ordered
        // by emId and joined with commas, for example "1001,1002", or "" when the table is empty.
        SQLiteDatabase db = new DataBaseHelper(activity, "51House.db").getReadableDatabase();
        Cursor cursor = db.rawQuery("select emId from BodyBean order by emId", null);
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext()) {
            ids.append(ids.length() > 0 ? "," : "").append(cursor.getInt(0));
        }
        cursor.close();
        // The cursor and the database are both closed, because a single test may call this several
        // times.
        db.close();
        return ids.toString();
    }
}
