/*
 * Builds a MultiRecyclerAdapter over five items on a four-column GridLayoutManager, adds a header
 * and a footer, then checks item count, span sizes, bound text and click positions after one
 * layout pass. The anonymous convert writes the position it is given next to the item's data, so
 * each row's text shows which data index it received. The click listener records the position and
 * item it gets so they can be compared with the data list.
 */
package com.uq.utils.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.uq.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * With both a header and a footer on a grid, convert and item clicks count positions in the data,
 * and only the header and footer take a whole row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UqMultiRecyclerAdapterTest {

    @Test
    public void headerAndFooterSpanTheRowAndPositionsCountTheData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ItemMate> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each item uses view_custom_dialog, whose dialog_title view convert fills.
            data.add(new ItemMate<>(R.layout.view_custom_dialog, "item " + i));
        }
        MultiRecyclerAdapter adapter = new MultiRecyclerAdapter(activity, data) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate item) {
                holder.getTextView(R.id.dialog_title).setText(position + ":" + item.getmData());
            }
        };
        final List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate item) {
                clicks.add(position);
                clicks.add(item);
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        View header = new TextView(activity);
        View footer = new TextView(activity);
        // The manager is handed in so that the adapter can install the span lookup checked below.
        adapter.setHeaderAndFooter(manager, header, footer);
        activity.setContentView(recyclerView);
        // Idling runs the layout pass that creates the children read below.
        shadowOf(Looper.getMainLooper()).idle();

        // 7 = 5 items plus header plus footer; adapter positions 0 and 6 span all 4 columns, while
        // item rows span 1.
        assertEquals(7, adapter.getItemCount());
        assertEquals(4, manager.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, manager.getSpanSizeLookup().getSpanSize(1));
        assertEquals(4, manager.getSpanSizeLookup().getSpanSize(6));
        assertSame(header, recyclerView.getChildAt(0));
        assertSame(footer, recyclerView.getChildAt(6));

        // Child 3 sits one past the header, so convert and the click both see data index 2.
        View third = recyclerView.getChildAt(3);
        assertEquals("2:item 2", ((TextView) third.findViewById(R.id.dialog_title)).getText().toString());
        third.performClick();
        assertEquals(2, clicks.get(0));
        assertSame(data.get(2), clicks.get(1));
    }
}
