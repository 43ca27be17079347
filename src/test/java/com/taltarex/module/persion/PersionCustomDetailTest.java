/*
 * Tests ActivityCustomDetail started with type 1 and a set name, with TestSupport.server()
 * answering its requests. The first test waits for the set's four templates and the first name,
 * then selects a row and drives starring, sharing and the add-text screen from that selection,
 * checking the favourites table in 51House.db directly. The second test breaks the network so no
 * template loads, and checks that every action button then shares nothing and starts nothing.
 */
package com.taltarex.module.persion;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.TestSupport;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.persion.custom.ActivityAddFont;
import com.taltarex.module.persion.favorites.ActivityCustomDetail;
import com.taltarex.utils.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import static com.taltarex.TestSupport.idleUntil;
import static com.taltarex.module.persion.PersionViews.count;
import static com.taltarex.module.persion.PersionViews.find;
import static com.taltarex.module.persion.PersionViews.row;
import static com.taltarex.module.persion.PersionViews.shows;
import static com.taltarex.module.persion.PersionViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ActivityCustomDetail, the templates of a set (make/lover.json). */
@RunWith(RobolectricTestRunner.class)
public class PersionCustomDetailTest {

    @Test
    public void templatesSelectStarShareSendAndAddText() {
        TestSupport.installShareClients();
        // The server must be up before the activity is built, since loading starts during setup.
        TestSupport.server();
        final ActivityCustomDetail activity = Robolectric.buildActivity(ActivityCustomDetail.class,
                new Intent().putExtra("type", 1).putExtra("name", "情侣表情")).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        final TextView name = (TextView) activity.findViewById(R.id.text_name);
        // Waiting for both the row count and the first name ensures the first template is loaded
        // and selected before any tap.
        idleUntil(() -> count(list) == 4 && "我爱你".equals(name.getText().toString()));
        assertEquals("情侣表情", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());

        tap(row(list, 2));
        assertEquals("抱抱", name.getText().toString());
        // Selection is single: the check mark moves from row 0 to the tapped row.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.image_check).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.image_check).getVisibility());

        View star = activity.findViewById(R.id.image_star);
        TextView favorites = (TextView) activity.findViewById(R.id.text_favorites);
        // Starring saves the selected template as a BodyBean row, with emId 102 and the template's
        // image address; a second click removes that row again.
        star.performClick();
        assertTrue(star.isSelected());
        assertEquals("已收藏", favorites.getText().toString());
        // Opens the same database file the app writes, so the query sees its rows.
        DataBaseHelper helper = new DataBaseHelper(activity, "51House.db");
        Cursor row = helper.getReadableDatabase().rawQuery("select emId, emUrl from BodyBean where emName = ?", new String[]{"抱抱"});
        assertTrue(row.moveToFirst());
        assertEquals(102, row.getInt(0));
        assertEquals("http://res-data.example/data/make/lover/3.gif", row.getString(1));
        row.close();
        star.performClick();
        assertEquals("收藏表情", favorites.getText().toString());
        assertEquals(0, helper.getReadableDatabase().rawQuery("select * from BodyBean where emName = '抱抱'", null).getCount());

        // Sending to QQ shares the selected template's image address.
        activity.findViewById(R.id.text_send_qq).performClick();
        HashMap<String, Object> shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals(QQ.NAME, shared.get("platform"));
        assertEquals("http://res-data.example/data/make/lover/3.gif", shared.get("imageUrl"));
        activity.findViewById(R.id.image_share).performClick();
        // The share panel builds its items asynchronously, so the test waits for the Weibo label
        // and clicks its parent; that share carries the site address instead of the image.
        idleUntil(() -> find(activity.findViewById(R.id.root_view), "微博") != null);
        ((View) find(activity.findViewById(R.id.root_view), "微博").getParent()).performClick();
        shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals(SinaWeibo.NAME, shared.get("platform"));
        assertEquals("http://www.emoji-house.example/", shared.get("url"));

        tap(activity.findViewById(R.id.text_collect_all));
        // The add-text screen receives the selected template's image address, the set title and
        // the template name as extras.
        Intent addFont = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddFont.class.getName(), addFont.getComponent().getClassName());
        assertEquals("http://res-data.example/data/make/lover/3.gif", addFont.getStringExtra("imagePath"));
        assertEquals("情侣表情", addFont.getStringExtra("title"));
        assertEquals("抱抱", addFont.getStringExtra("emName"));
    }

    @Test
    public void withNoTemplateLoadedTheButtonsDoNothing() {
        TestSupport.installShareClients();
        TestSupport.server();
        // The current proxy port is kept so the finally block can put it back even if the wait
        // fails.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // no network: nothing answers
        final ActivityCustomDetail activity;
        try {
            activity = Robolectric.buildActivity(ActivityCustomDetail.class,
                    new Intent().putExtra("type", 1).putExtra("name", "情侣表情")).setup().get();
            // Waits for the load-failure state text in the state layout.
            idleUntil(() -> shows(activity.findViewById(R.id.state_layout), "网络连接失败，点击重试"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        int shared = ShareSDK.SHARED.size();
        // Each of the five buttons is tapped with no template loaded; afterwards no share was
        // added and no activity was started.
        for (int id : new int[]{R.id.image_star, R.id.image_share, R.id.text_send_qq, R.id.text_send_wechat, R.id.text_collect_all}) {
            tap(activity.findViewById(id));
        }
        assertEquals(shared, ShareSDK.SHARED.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
