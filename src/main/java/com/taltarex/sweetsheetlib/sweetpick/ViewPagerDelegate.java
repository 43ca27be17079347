/*
 * Builds a ViewPager whose pages a PagerAdapter makes on demand: each page is a vertical
 * LinearLayout of rows, each row holding up to four item views from createItem. The pager's height
 * is fixed at creation from how many rows a full first page needs. Each item passes its tap to
 * SweetSheet.onItemClick with its index in the whole list.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.sweetsheetlib.entity.MenuEntity;

import java.util.List;

/**
 * Shows the menu entries as icons with titles, four to a row and two rows to a page, on pages
 * that swipe sideways.
 */
public class ViewPagerDelegate extends Delegate {

    private static final int COLUMNS = 4;
    private static final int ROWS = 2;
    private static final int ITEM_HEIGHT_DP = 90;

    @Override
    protected View createView(final Context context, final List<MenuEntity> menuEntities, final SweetSheet sheet) {
        final float density = context.getResources().getDisplayMetrics().density;
        final int perPage = COLUMNS * ROWS;
        // Entry count divided by four, rounded up, capped at two: 3 entries give 1 row, 5 give 2,
        // 20 still give 2.
        int rows = Math.min(ROWS, (menuEntities.size() + COLUMNS - 1) / COLUMNS);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setBackgroundColor(Color.WHITE);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Math.max(1, rows) * ITEM_HEIGHT_DP * density)));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Entry count divided by eight, rounded up: 10 entries give 2 pages, none give 0.
                return (menuEntities.size() + perPage - 1) / perPage;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LinearLayout pageView = new LinearLayout(context);
                pageView.setOrientation(LinearLayout.VERTICAL);
                LinearLayout row = null;
                // Page p covers indexes p*8 up to the smaller of the list size and (p+1)*8; with
                // 10 entries page 1 holds indexes 8 and 9.
                for (int i = page * perPage; i < Math.min(menuEntities.size(), (page + 1) * perPage); i++) {
                    // A row starts at every fourth index counted from the page's first, so row is
                    // set before the first item is added.
                    if ((i - page * perPage) % COLUMNS == 0) {
                        row = new LinearLayout(context);
                        // Weight sum four with weight one per cell keeps each cell a quarter wide
                        // even in a short last row.
                        row.setWeightSum(COLUMNS);
                        pageView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (ITEM_HEIGHT_DP * density)));
                    }
                    // i is the index in the whole list, not within the page, and is the position
                    // reported to the sheet.
                    row.addView(createItem(context, menuEntities.get(i), i, sheet, density),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return viewPager;
    }

    private View createItem(Context context, final MenuEntity entity, final int position,
                            final SweetSheet sheet, float density) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(entity.icon);
        item.addView(icon, new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density)));
        TextView title = new TextView(context);
        title.setText(entity.title);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (6 * density), 0, 0);
        item.addView(title);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.onItemClick(position, entity);
            }
        });
        return item;
    }

    @Override
    protected Interpolator getShowInterpolator() {
        return new DecelerateInterpolator();
    }
}
