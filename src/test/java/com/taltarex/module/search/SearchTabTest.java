/*
 * Exercises the Search tab inside ActivityTab: hot-word chips, suggestions while typing, keyboard
 * search with its history, the history limit, and the result screen a search opens. setUp opens
 * tab_3 through SearchMoreTabs and takes the fragment from FragmentSearch.getInstance, so every
 * view lookup goes through that fragment's root; tearDown closes the host through the same helper.
 * Every path that starts a search is checked by searched, which takes the next started intent and
 * asserts its target, its word and type 3.
 */
package com.taltarex.module.search;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.TestSupport;
import com.taltarex.entity.bean.SearchDbModel;
import com.taltarex.expressionhouse.ActivityTab;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.SearchMoreTabs;
import com.taltarex.module.emotion.activity.ActivityEmojiDetail;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.widgets.CustomColorTextView;
import com.taltarex.widgets.CustomEditText;
import com.taltarex.widgets.CustomFlowTables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the Search tab does, through its screens, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    private ActivityController<ActivityTab> mHost;
    private ActivityTab mActivity;
    /**
     * view() searches this fragment's root view, so it must be the instance the tab is showing.
     */
    private FragmentSearch mFragment;

    @Before
    public void setUp() {
        mHost = SearchMoreTabs.open(R.id.tab_3);
        mActivity = mHost.get();
        mFragment = FragmentSearch.getInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        SearchMoreTabs.close(mHost);
    }

    /**
     * The unchecked cast takes whatever type the caller assigns to; a wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    private <T extends View> T view(int id) {
        return (T) mFragment.getView().findViewById(id);
    }

    /**
     * Chips, suggestion rows and history rows all carry their label in text_view.
     */
    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.text_view)).getText().toString();
    }

    /**
     * CustomEditText wraps an inner EditText, and text and editor actions go to that inner view.
     */
    private EditText edit() {
        return ((CustomEditText) view(R.id.edit_text)).getEditText();
    }

    /** Types a word and waits for its suggestions. */
    private void type(String word) {
        edit().setText(word);
        // Suggestions arrive in a popup, so typing counts as done once the popup shows.
        TestSupport.idleUntil(mFragment.mPopupWindows::isShowing);
    }

    /** The search the fragment started last: its word, under both "key" and "name", as type 3. */
    private Intent searched(String word) {
        // Each call consumes one started intent, so repeated searches are checked one by one; the
        // default of -1 makes a missing type fail the check.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityEmojiDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(word, intent.getStringExtra("key"));
        assertEquals(word, intent.getStringExtra("name"));
        assertEquals(3, intent.getIntExtra("type", -1));
        return intent;
    }

    /**
     * Eight chips are expected. The chip at index 1 has its colour read from the private mColor
     * field by reflection and compared with the ARGB value 0xFF3FA9F5.
     */
    @Test
    public void hotWordsShowAsColouredChipsAndSearch() throws Exception {
        final CustomFlowTables tables = view(R.id.tables_1);
        TestSupport.idleUntil(() -> tables.getChildCount() == 8);
        assertEquals(View.VISIBLE, view(R.id.layout_hotword).getVisibility());
        CustomColorTextView chip = (CustomColorTextView) tables.getChildAt(1).findViewById(R.id.text_view);
        assertEquals("生气", chip.getText().toString());
        Field color = CustomColorTextView.class.getDeclaredField("mColor");
        color.setAccessible(true);
        assertEquals(0xFF3FA9F5, color.getInt(chip));

        tables.getChildAt(1).performClick();
        searched("生气");
    }

    @Test
    public void typingShowsSuggestionsAndOneSearches() {
        type("晚");
        final SearchPopupWindows popup = mFragment.mPopupWindows;
        final RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_view);
        // type() waited only for the popup, and its list can fill later, so wait again for rows.
        TestSupport.idleUntil(() -> popup.isShowing() && list.getChildCount() > 0);
        // Every visible suggestion contains the typed character, and the first one is the full
        // word searched below.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(text(list.getChildAt(i)).contains("晚"));
        }
        assertEquals("晚安", text(list.getChildAt(0)));

        // Picking a suggestion searches it, closes the popup and puts the word into the box.
        list.getChildAt(0).performClick();
        searched("晚安");
        assertFalse(popup.isShowing());
        assertEquals("晚安", edit().getText().toString());
    }

    @Test
    public void keyboardSearchKeepsHistoryNewestFirstAndClearAsks() {
        // 哈哈 is searched twice, yet history ends with two chips in the order 加油, 哈哈. The repeat
        // adds no entry and does not move 哈哈 ahead of the newer 加油.
        for (String word : new String[]{"哈哈", "加油", "哈哈"}) {
            type(word);
            edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            searched(word);
        }
        // Pausing and resuming the host makes the fragment show the stored history before it is
        // checked.
        mHost.pause().resume();
        CustomFlowTables history = view(R.id.tables_2);
        assertEquals(View.VISIBLE, view(R.id.layout_history).getVisibility());
        assertEquals(2, history.getChildCount());
        assertEquals("加油", text(history.getChildAt(0)));
        assertEquals("哈哈", text(history.getChildAt(1)));
        history.getChildAt(1).performClick();
        searched("哈哈");

        view(R.id.text_clear).performClick();
        // Let the confirm dialog appear before finding its submit button; confirming empties the
        // chips and hides the history section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, view(R.id.layout_history).getVisibility());
    }

    /**
     * Inserts 52 words, 词0 to 词51, in that order. Only the 50 newest show, so index 0 is 词51 and
     * index 49 is 词2, and 词0 and 词1 are left out.
     */
    @Test
    public void historyShowsTheFiftyNewest() {
        // Same database file as the other tests use, so the screen reads these rows on resume.
        SQLiteDatabase db = new DataBaseHelper(mActivity, "51House.db").getWritableDatabase();
        for (int i = 0; i < 52; i++) {
            ContentValues values = new ContentValues();
            values.put("mWord", "词" + i);
            // The table is named after the class's simple name, and only the mWord column is set.
            db.insert(SearchDbModel.class.getSimpleName(), "", values);
        }
        db.close();
        mHost.pause().resume();
        CustomFlowTables history = view(R.id.tables_2);
        assertEquals(50, history.getChildCount());
        assertEquals("词51", text(history.getChildAt(0)));
        assertEquals("词2", text(history.getChildAt(49)));
    }

    @Test
    public void searchOpensTheMatchingEmoticonsUnderTheWord() {
        type("晚安");
        edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The intent from the search is fed to a real ActivityEmojiDetail to check what it lists
        // under that word.
        Activity detail = Robolectric.buildActivity(ActivityEmojiDetail.class, searched("晚安")).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("晚安", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // Idle once more so the visible rows are bound before their labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(text(list.getChildAt(i)).contains("晚安"));
        }
    }
}
