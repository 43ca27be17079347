/*
 * Calls DataBaseDao and DataBaseHelper directly on the app's database: collecting packs and their
 * emoticons, looking them up by pack id, deleting them, paging through a table created from a
 * class, and detecting a table. Each test builds its own DAO or helper on the Robolectric
 * application context and writes rows before reading them back.
 */
package com.taltarex.utils;

import android.content.ContentValues;
import android.content.Context;

import com.taltarex.entity.bean.BaseBean;
import com.taltarex.entity.bean.SearchDbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's database, as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class DataDataBaseTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void collectedPackIsStoredFoundListedAndDeleted() {
        DataBaseDao dao = new DataBaseDao(mContext);
        // A second addPKItem for the same pack returns false, so the pack is stored once;
        // addAllItemToDetail then attaches items to packs 1 and 2.
        assertTrue(dao.addPKItem("汪星人日常", "pack/1.gif", 1));
        assertFalse(dao.addPKItem("汪星人日常", "pack/1.gif", 1));
        dao.addAllItemToDetail(1001, "em/1001.gif", "摇尾巴", 1, "汪星人日常");
        dao.addAllItemToDetail(1002, "em/1002.gif", "哈哈大笑", 1, "汪星人日常");
        dao.addPKItem("喵星人驾到", "pack/2.gif", 2);
        dao.addAllItemToDetail(1011, "em/1011.gif", "喵喵哈哈", 2, "喵星人驾到");

        assertTrue(dao.isCollect(1));
        // Pack 1's items come back in insert order, so index 1 is the second one added, 1002.
        List<BaseBean> items = dao.getItemByPid(1);
        assertEquals(2, items.size());
        assertEquals(1002, items.get(1).getEmId());
        assertEquals("哈哈大笑", items.get(1).getEmName());
        assertEquals("汪星人日常", items.get(1).getPkName());
        // Pack rows come back as BaseBean, with the pack name in emName and the cover in emUrl.
        List<BaseBean> packs = dao.getAllPkImte();
        assertEquals(2, packs.size());
        assertEquals("汪星人日常", packs.get(0).getEmName());
        assertEquals("pack/1.gif", packs.get(0).getEmUrl());

        // Deleting pack 1 removes it and its items but leaves pack 2 and its single item, and pack
        // 2 then heads the pack list.
        dao.deleteItem(1);
        assertFalse(dao.isCollect(1));
        assertTrue(dao.getItemByPid(1).isEmpty());
        assertEquals(1, dao.getItemByPid(2).size());
        assertEquals(2, dao.getAllPkImte().get(0).getPkId());
    }

    @Test
    public void createdTableReturnsItsRowsThroughGetListByClass() {
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        // The second call on an existing table is expected not to throw.
        helper.createTable(SearchDbModel.class);
        helper.createTable(SearchDbModel.class);
        for (String word : new String[]{"哈哈", "晚安", "666"}) {
            ContentValues values = new ContentValues();
            values.put("mWord", word);
            helper.getWritableDatabase().insert(SearchDbModel.class.getSimpleName(), "", values);
        }
        // With false the rows come newest first, and the last two arguments page them: (0, 2)
        // yields 666 and 晚安, and (2, 2) yields only 哈哈.
        List<SearchDbModel> newest = helper.getListByClass(SearchDbModel.class, false, 0, 2);
        assertEquals(2, newest.size());
        assertEquals("666", newest.get(0).getWord());
        assertEquals("晚安", newest.get(1).getWord());
        List<SearchDbModel> rest = helper.getListByClass(SearchDbModel.class, false, 2, 2);
        assertEquals(1, rest.size());
        assertEquals("哈哈", rest.get(0).getWord());
    }

    @Test
    public void isTableExistFindsACreatedTable() {
        DataBaseHelper helper = new DataBaseHelper(mContext, "51House.db");
        // Checked before createTable, while this fresh database has no such table yet.
        assertFalse(helper.isTableExist(helper.getDatabaseName(), "SearchDbModel"));
        helper.createTable(SearchDbModel.class);
        assertTrue(helper.isTableExist(helper.getDatabaseName(), "SearchDbModel"));
    }
}
