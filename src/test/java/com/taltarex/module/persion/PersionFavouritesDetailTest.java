/*
 * Tests ActvitySqliteDetail for favourites (type 1, read from the BodyBean table of 51House.db)
 * and for one collected pack (type 2, seeded through DataBaseDao), and FragmentFavorites shown on
 * its own in a plain FragmentActivity. Favourites are inserted straight into BodyBean by
 * favourite(), after createTable has made the table. Lists fill asynchronously, so every check on
 * rows waits with idleUntil first. The tests cover previewing, sending to QQ or WeChat, select-all
 * delete, collecting a pack, loading off the main thread, and paging.
 */
package com.taltarex.module.persion;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.TestSupport;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActvitySqliteDetail;
import com.taltarex.module.persion.favorites.FragmentFavorites;
import com.taltarex.utils.DataBaseDao;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static com.taltarex.TestSupport.idleUntil;
import static com.taltarex.module.persion.PersionViews.count;
import static com.taltarex.module.persion.PersionViews.row;
import static com.taltarex.module.persion.PersionViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ActvitySqliteDetail, the favourites (type 1) and a collected pack (type 2). */
@RunWith(RobolectricTestRunner.class)
public class PersionFavouritesDetailTest {
    /**
     * Application context shared by the database helper and the DAO.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesPreviewSendAndDeleteAll() throws Exception {
        TestSupport.server();
        // a server emoticon, a template starred on the template screen, and one the editor saved
        File saved = new File(Environment.getExternalStorageDirectory(), "51House/1700000000000.png");
        saved.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", saved);
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        // The table must exist before favourite() inserts into it.
        helper.createTable(RespGifDetailList.BodyBean.class);
        // Three favourites whose addresses take three forms: a relative server path, a full image
        // URL and a local file path.
        favourite(helper, 1001, "em/1001", "摇尾巴", "汪星人日常");
        favourite(helper, 100, "http://res-data.example/data/make/lover/1.gif", "我爱你", "热恋");
        favourite(helper, 2002, saved.getPath(), "我的表情", "制作表情");

        ActvitySqliteDetail activity = Robolectric.buildActivity(ActvitySqliteDetail.class,
                new Intent().putExtra("type", 1)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        final TextView name = (TextView) activity.findViewById(R.id.text_name);
        idleUntil(() -> count(list) == 3 && "摇尾巴".equals(name.getText().toString()));
        assertEquals("汪星人日常", ((TextView) activity.findViewById(R.id.text_describe)).getText().toString());
        final ImageView local = (ImageView) row(list, 2).findViewById(R.id.image_view);
        // The row with the local file path is ready only once the file has been decoded into a
        // bitmap.
        idleUntil(() -> local.getDrawable() instanceof BitmapDrawable);

        row(list, 2).performClick();
        assertEquals("我的表情", name.getText().toString());
        int before = ShareSDK.SHARED.size();
        // Before the share clients are installed, sending to QQ adds no record and shows the
        // not-installed toast.
        activity.findViewById(R.id.text_send_qq).performClick();
        assertEquals("no share without the app", before, ShareSDK.SHARED.size());
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        TestSupport.installShareClients();
        activity.findViewById(R.id.text_send_qq).performClick();
        HashMap<String, Object> shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals(QQ.NAME, shared.get("platform"));
        // A local file is shared as imagePath with shareType 2, while a URL row is shared as
        // imageUrl.
        assertEquals(saved.getPath(), shared.get("imagePath"));
        assertEquals(2, shared.get("shareType"));
        row(list, 1).performClick();
        before = ShareSDK.SHARED.size();
        activity.findViewById(R.id.text_send_wechat).performClick();
        assertEquals("shared once", before + 1, ShareSDK.SHARED.size());
        shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals(Wechat.NAME, shared.get("platform"));
        assertEquals("http://res-data.example/data/make/lover/1.gif", shared.get("imageUrl"));

        // Edit mode relabels this button to the cancel text; select-all checks every row, and
        // delete empties both the list and the table, leaving the empty-state text.
        TextView edit = (TextView) activity.findViewById(R.id.text_collect_all);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        activity.findViewById(R.id.text_select).performClick();
        assertEquals(android.view.View.VISIBLE, row(list, 0).findViewById(R.id.image_check).getVisibility());
        activity.findViewById(R.id.text_delet).performClick();
        idleUntil(() -> count(list) == 0);
        assertTrue(shows(activity.getWindow().getDecorView(), "暂无内容，点击刷新"));
        assertEquals(0, helper.getReadableDatabase().rawQuery("select * from BodyBean", null).getCount());
    }

    @Test
    public void packListsItsEmoticonsAndTogglesItsCollection() {
        TestSupport.server();
        DataBaseDao dao = new DataBaseDao(mContext);
        // Adding the pack marks it collected, with two emoticons under pack id 7.
        dao.addPKItem("喵星人驾到", "pack/7.gif", 7);
        dao.addAllItemToDetail(1011, "em/1011", "喵喵哈哈", 7, "喵星人驾到");
        dao.addAllItemToDetail(1012, "em/1012", "喵呜", 7, "喵星人驾到");

        ActvitySqliteDetail activity = Robolectric.buildActivity(ActvitySqliteDetail.class, new Intent()
                .putExtra("type", 2).putExtra("packageId", 7).putExtra("title", "喵星人驾到")
                .putExtra("coverUrl", "pack/7.gif")).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        idleUntil(() -> count(list) == 2);
        assertEquals("喵星人驾到", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals("喵喵哈哈", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());

        final TextView collect = (TextView) activity.findViewById(R.id.text_collect_all);
        // The first click uncollects the pack, so the label offers collect-all and isCollect(7) is
        // false.
        collect.performClick();
        assertEquals("收藏所有", collect.getText().toString());
        assertFalse(dao.isCollect(7));
        // Collecting again is asynchronous; once the label shows cancel, the pack is collected and
        // both items are back under id 7.
        collect.performClick();
        idleUntil(() -> "取消收藏".equals(collect.getText().toString()));
        assertTrue(dao.isCollect(7));
        assertEquals(2, dao.getItemByPid(7).size());
    }

    @Test
    public void favouritesPageSendsTheStoredAddressAndChangesItsListOnTheMainThread() throws Exception {
        TestSupport.installShareClients();
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        helper.createTable(RespGifDetailList.BodyBean.class);
        FragmentPersion._fragmentPersion = null; // shown alone: no Me tab, so no edit button
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentFavorites page = new FragmentFavorites("我的收藏");
        // commitNow attaches the page synchronously, so its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idleUntil(() -> shows(host.getWindow().getDecorView(), "暂无内容，点击刷新"));
        int before = ShareSDK.SHARED.size();
        // With no favourites loaded, sending adds nothing.
        host.findViewById(R.id.text_send_qq).performClick();
        assertEquals("nothing to send", before, ShareSDK.SHARED.size());

        favourite(helper, 100, "http://res-data.example/data/make/lover/1.gif", "我爱你", "热恋");
        favourite(helper, 1001, "em/1001", "摇尾巴", "汪星人日常");
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is captured into held instead of being run; onTabResume then queues the
        // load as held's first task.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        page.onTabResume();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler_view);
        // The load runs on a separate thread; its result still has to reach the list through the
        // main looper, so the row count stays 0 until the looper is idled.
        Thread load = new Thread(held.get(0));
        load.start();
        load.join();
        assertEquals("the list changes on the main thread only", 0, count(list));
        idleUntil(() -> count(list) == 2);
        // Row 1 is tapped; the next line re-reads it after layout so the tapped row is bound as
        // the selected one before sending.
        row(list, 1).performClick();
        row(list, 1); // laid out again: the tapped row is bound as the selected one
        host.findViewById(R.id.text_send_qq).performClick();
        assertEquals("http://res-data.example/data/make/lover/1.gif", ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("imageUrl"));
    }

    @Test
    public void favouritesPageLoadsOnePageOfRowsAtATime() {
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        helper.createTable(RespGifDetailList.BodyBean.class);
        // Forty favourites make three pages: 16, then 32, then the last 8 rows for 40.
        for (int id = 1; id <= 40; id++) {
            favourite(helper, id, "em/" + id, "表情", "包");
        }
        FragmentPersion._fragmentPersion = null; // shown alone, as above
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentFavorites("我的收藏")).commitNow();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler_view);
        idleUntil(() -> count(list) == 16);
        // The refresh layout's load listener is read by reflection and called directly instead of
        // scrolling to the end.
        SwipeRefreshLayout.OnLoadListener more = ReflectionHelpers.getField(host.findViewById(R.id.layout_refresh), "mOnLoadListener");
        more.onLoad();
        idleUntil(() -> count(list) == 32);
        more.onLoad();
        idleUntil(() -> count(list) == 40);
    }

    /**
     * Inserts one BodyBean row with sendCount fixed at 3; SQLiteDatabase.insert returns -1 rather
     * than throwing when the insert fails, so a failure shows up only as missing rows.
     */
    private static void favourite(DataBaseHelper helper, int emId, String emUrl, String emName, String pkName) {
        ContentValues cv = new ContentValues();
        cv.put("emId", emId);
        cv.put("emUrl", emUrl);
        cv.put("emName", emName);
        cv.put("sendCount", 3);
        cv.put("pkName", pkName);
        helper.getWritableDatabase().insert("BodyBean", "", cv);
    }
}
