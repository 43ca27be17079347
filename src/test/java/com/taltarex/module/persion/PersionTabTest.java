/*
 * Drives the Me tab under Robolectric, hosted either alone in a bare FragmentActivity or inside
 * ActivityTab, and checks its two pages through what the user sees: the collected-packs list and
 * its edit mode, the intents its rows and entries start, and rows that appear after favourites are
 * written straight into the database. Each test creates a host and stores its controller in
 * mController so that tearDown can destroy it. Database changes go through DataBaseDao, or through
 * a DataBaseHelper on the same file, before or while the screen shows. Waits go through idleUntil
 * and the PersionViews helpers, whose tap lets the click animation finish before anything is
 * asserted.
 */
package com.taltarex.module.persion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.TestSupport;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.ActivityTab;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActvitySqliteDetail;
import com.taltarex.module.persion.custom.ActivityImport;
import com.taltarex.module.persion.custom.FragmentCustom;
import com.taltarex.module.persion.favorites.ActivityCustomDetail;
import com.taltarex.utils.DataBaseDao;
import com.taltarex.utils.DataBaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.taltarex.TestSupport.idleUntil;
import static com.taltarex.module.persion.PersionViews.count;
import static com.taltarex.module.persion.PersionViews.row;
import static com.taltarex.module.persion.PersionViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (FragmentPersion) with its pages 我的收藏 and 制作表情. */
@RunWith(RobolectricTestRunner.class)
public class PersionTabTest {
    /**
     * Application context shared by the DAO and the DataBaseHelper, so rows they write land in the
     * database the screen reads.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * JUnit builds a fresh instance per test, so this stays null until the test assigns it; a test
     * that fails before assigning it makes tearDown fail too.
     */
    private ActivityController<? extends FragmentActivity> mController;

    /** The tab's fragments are kept in statics: the next test can only show them once this host is gone. */
    @After
    public void tearDown() {
        mController.destroy();
    }

    /**
     * setup() drives the bare activity to resumed, and commitNow adds the fragment before this
     * returns; the controller is stored so tearDown can destroy it.
     */
    private FragmentActivity showMeTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        mController = controller;
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentPersion.getInstance(null)).commitNow();
        return controller.get();
    }

    /**
     * Two packs written through the DAO show as rows 1 and 2 behind a fixed folder row at 0, which
     * is why the wait is for a count of 3 and not 2.
     */
    @Test
    public void collectedPacksAreListedEditedDeletedAndOpened() {
        TestSupport.server();
        DataBaseDao dao = new DataBaseDao(mContext);
        dao.addPKItem("汪星人日常", "pack/1.gif", 1);
        dao.addPKItem("喵星人驾到", "pack/2.gif", 2);
        final FragmentActivity activity = showMeTab();
        // The list may fill only after the looper runs, so wait for both the view and all three
        // rows instead of asserting right after showMeTab.
        idleUntil(() -> activity.findViewById(R.id.recycler_collect) != null
                && count((RecyclerView) activity.findViewById(R.id.recycler_collect)) == 3);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_collect);
        assertEquals("我的收藏夹", ((TextView) row(list, 0).findViewById(R.id.text_view)).getText().toString());
        assertEquals("汪星人日常", ((TextView) row(list, 1).findViewById(R.id.text_view)).getText().toString());

        TextView edit = (TextView) activity.findViewById(R.id.text_edit);
        // Edit mode flips the header text and shows a delete icon on pack rows only; the folder
        // row at 0 keeps its icon hidden.
        tap(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.icon_Delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.icon_Delete).getVisibility());
        // Deleting row 1 removes the first pack from the list and the database, so the second pack
        // moves up to position 1 and the count drops from 3 to 2.
        row(list, 1).findViewById(R.id.icon_Delete).performClick();
        idleUntil(() -> count(list) == 2
                && "喵星人驾到".equals(((TextView) row(list, 1).findViewById(R.id.text_view)).getText().toString()));
        assertFalse(dao.isCollect(1));

        // With no favourites saved, the folder row shows a custom toast instead of starting an
        // activity, so the text is read from the toast view's text_msg.
        tap(row(list, 0));
        assertEquals("你还没收藏任何表情", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_msg)).getText().toString());
        // A pack row opens the detail screen as type 2 and carries the pack id, title and cover
        // exactly as addPKItem stored them for pack 2.
        tap(row(list, 1));
        Intent pack = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActvitySqliteDetail.class.getName(), pack.getComponent().getClassName());
        assertEquals(2, pack.getIntExtra("type", 0));
        assertEquals(2, pack.getIntExtra("packageId", 0));
        assertEquals("喵星人驾到", pack.getStringExtra("title"));
        assertEquals("pack/2.gif", pack.getStringExtra("coverUrl"));

        // a favourite saved meanwhile: the folder opens once the page shows again
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        helper.createTable(RespGifDetailList.BodyBean.class);
        helper.getWritableDatabase().execSQL("insert into BodyBean (emId, emUrl, emName) values (1001, 'em/1001', '摇尾巴')");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Moving to page 1 and back is what makes the collect page show again; the edit button
        // hides on page 1 and returns on page 0.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, edit.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Now that a favourite is stored, the folder row opens the detail screen as type 1 instead
        // of showing the toast.
        tap(row(list, 0));
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActvitySqliteDetail.class.getName(), folder.getComponent().getClassName());
        assertEquals(1, folder.getIntExtra("type", 0));
    }

    /**
     * The same refresh as the end of the previous test, but through ActivityTab's tab bar: with
     * nothing stored the list is empty, and after leaving tab_2 and coming back it holds one
     * folder row.
     */
    @Test
    public void favouriteSavedOnAnotherTabShowsTheFolderWhenTheMeTabReturns() {
        TestSupport.server();
        // Assigned to mController directly, so tearDown destroys this host as well.
        mController = Robolectric.buildActivity(ActivityTab.class).setup();
        final ActivityTab activity = (ActivityTab) mController.get();
        tap(activity.findViewById(R.id.tab_2));
        // Tapping tab_2 puts the Me tab on screen only once the looper has run, so wait for its
        // list view.
        idleUntil(() -> activity.findViewById(R.id.recycler_collect) != null);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_collect);
        assertEquals(0, count(list));

        // starred on the emoji tab: a BodyBean row, which notifies no one
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        helper.createTable(RespGifDetailList.BodyBean.class);
        helper.getWritableDatabase().execSQL("insert into BodyBean (emId, emUrl, emName) values (1001, 'em/1001', '摇尾巴')");
        // Going to tab_1 and back to tab_2 is what should make the list re-read the database and
        // grow from 0 to 1 row.
        tap(activity.findViewById(R.id.tab_1));
        tap(activity.findViewById(R.id.tab_2));
        idleUntil(() -> count(list) == 1);
        tap(row(list, 0));
        // Type 1 marks the favourites folder, as against type 2 for a collected pack in the first
        // test.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    /**
     * Captures the three fragments handed out while the first host lives, destroys that host,
     * shows a new one, and expects each getInstance to return a different object than before.
     */
    @Test
    public void aDestroyedHostsPagesAreNotHandedOutAgain() {
        final FragmentActivity activity = showMeTab();
        // layout_item_0 belongs to the custom page, so waiting for it as well ensures all three
        // fragments exist before they are captured.
        idleUntil(() -> activity.findViewById(R.id.recycler_collect) != null && activity.findViewById(R.id.layout_item_0) != null);
        Bundle title = new Bundle();
        title.putString("title", "制作表情");
        Object[] first = {FragmentPersion.getInstance(null), Fragment_Collected.getInstance(title), FragmentCustom.getInstance(title)};
        // showMeTab then overwrites mController with the second host, so tearDown destroys that
        // one and not this one a second time.
        mController.destroy();
        showMeTab();
        assertNotSame(first[0], FragmentPersion.getInstance(null));
        assertNotSame(first[1], Fragment_Collected.getInstance(title));
        assertNotSame(first[2], FragmentCustom.getInstance(title));
    }

    /**
     * The custom page has four entries. The first three open ActivityCustomDetail with type i + 1
     * and the matching name; for example, layout_item_1 gives type 2 and the second name. The
     * fourth opens the import screen.
     */
    @Test
    public void customEntriesOpenTheTemplateSetsAndTheImport() {
        final FragmentActivity activity = showMeTab();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The custom page's views appear only after the pager moves and the looper runs.
        idleUntil(() -> activity.findViewById(R.id.layout_item_0) != null);
        int[] items = {R.id.layout_item_0, R.id.layout_item_1, R.id.layout_item_2};
        String[] names = {"情侣表情", "有趣表情", "暴走漫画"};
        for (int i = 0; i < items.length; i++) {
            tap(activity.findViewById(items[i]));
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // activity that its own tap started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityCustomDetail.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("type", 0));
            assertEquals(names[i], intent.getStringExtra("name"));
        }
        tap(activity.findViewById(R.id.layout_item_3));
        assertEquals(ActivityImport.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
