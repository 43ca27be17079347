/*
 * Lists the emoji packages of one type in a four-column grid that loads page by page, and opens a
 * package's detail screen on tap. initView reads the type id and title from the launching intent
 * and, when the id is present, builds the adapter, attaches the listeners and requests page 0.
 * getData stores the requested page in mPage before each request. Cached first pages and
 * successful responses both go through setData, which clears the list on page 0, appends the page
 * and decides the empty view. Pull-to-refresh restarts at page 0, and pull-to-load asks for the
 * next page.
 */
package com.taltarex.module.emotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.Const;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespEmojiList;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmojiList extends BaseActivity {

    /**
     * Read from the intent's typeId extra and -1 when absent, in which case initView sets up no
     * list, listeners or request.
     */
    private int mTypeId;

    /**
     * Index of the last page requested. setData steps it back by one when a page comes without a
     * body, so it reaches -1 after an empty first page; a failed later page is stepped back too.
     */
    private int mPage = 0;

    private String mTitle;

    private MultiRecyclerAdapter mAdapter;

    /**
     * Shared with the adapter, which is built on this same list. setData changes it in place and
     * then notifies the adapter, so the field must keep this instance.
     */
    private List<ItemMate> mData = new ArrayList<>();

    private ViewHolder mViewHolder;

    private ABitmapUtils mBitmapUtils;

    //Butter Knife
    public class ViewHolder {

        @Bind(R.id.state_layout)
        StateLayout stateLayout;

        @Bind(R.id.layout_back)
        LinearLayout mLayoutBack;

        @Bind(R.id.text_title)
        TextView mTextTitle;

        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;

        @Bind(R.id.layout_refresh)
        SwipeRefreshLayout layoutRefresh;

        /**
         * Binds the five fields by id through the generated binder, which fails if any of them is
         * missing from the activity's layout.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_list;
    }

    @Override
    protected void initView() {
        TCAgent.onPageStart(this, "表情包列表");

        mViewHolder = new ViewHolder(this);
        mBitmapUtils = BitmapHelper.getBitmapUtils(this);
        // Takes four entries of Const.COLORS, so it must hold at least four.
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);

        mTypeId = getIntent().getIntExtra("typeId", -1);
        mTitle = getIntent().getStringExtra("title");
        mViewHolder.mTextTitle.setText(mTitle);


        if (mTypeId >= 0) {
            initRecycler();
            bindEvent();
            getData(0);
        }
    }

    /**
     * Must run after initRecycler, since it attaches the item click listener to mAdapter.
     */
    private void bindEvent() {
        mViewHolder.mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(final View v, final int position, final ItemMate data) {
                // The detail screen opens when the scale animation finishes, not on the tap
                // itself.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);


                        // setData wraps every item as a BodyBean, so this cast holds for each row.
                        RespEmojiList.BodyBean bean = (RespEmojiList.BodyBean) data.getmData();

                        Intent intent = new Intent(ActivityEmojiList.this, ActivityCollectAllDetail.class);
                        intent.putExtra("id", bean.getPackageId());
                        intent.putExtra("name", bean.getPackageName());
                        // The package name goes in both name and title. The cover URL is sent raw,
                        // without the prefix and suffix used for the grid image.
                        intent.putExtra("type", Const.GIF_PACKAGE);
                        intent.putExtra("collectUrl", bean.getCoverUrl());
                        intent.putExtra("title", bean.getPackageName());

                        startActivity(intent);




                    }
                });

            }
        });

        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes setData clear the list before adding, so refreshed items replace
                // the old ones rather than being appended.
                getData(0);
            }
        });

        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request. If that page comes back without a body,
                // setData steps it back, as onFailure does when it fails, so the next load asks for
                // the same page again.
                mPage++;
                getData(mPage);
            }
        });
    }


    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {

            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {

                RespEmojiList.BodyBean bean = (RespEmojiList.BodyBean) data.getmData();
                // Builds the image address by putting the cover URL between a fixed host path and
                // a suffix, and the text shows the package name.
                mBitmapUtils.load(holder.getImageView(R.id.image_view), "http://res.media.example/data/" + bean.getCoverUrl() + "@T.gif");
                holder.getTextView(R.id.text_view).setText(bean.getPackageName());
            }
        };

        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 4);
        mViewHolder.mRecyclerView.setLayoutManager(layoutManager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
    }

    private void getData(int page) {
        // The callbacks below read mPage, not page, so they act on the most recently requested
        // page.
        mPage = page;
        HttpHelper.getEmojiList(getBaseContext(), mTypeId, page, new OnHttpListener<RespEmojiList>() {
            @Override
            public boolean onCacheLoaded(RespEmojiList data) {
                // Only a cached first page is shown; a later one would be appended twice.
                if (mPage == 0) {
                    setData(data);
                }
                return false;
            }

            @Override
            public void onSuccess(RespEmojiList data) {
                // Switches to the content view on every success, including after the offline view
                // shown for a failed first page.
                mViewHolder.stateLayout.showContent();
                setData(data);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Both spinners stop, whichever gesture started this request.
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.layoutRefresh.setLoading(false);
                // Only a failed first page swaps in the offline view, and tapping it reloads from
                // page 0. A failed later page leaves the list as it is and steps the page back, so
                // the next load asks for it again.
                if (mPage <= 0) {
                    mViewHolder.stateLayout.showOffline();
                    mViewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mViewHolder.stateLayout.showProgress();
                            getData(0);
                        }
                    });
                } else {
                    mPage--;
                }

            }
        });
    }

    private void setData(RespEmojiList data) {
        // Page 0 replaces the list, and later pages add to it. For example, a load from page 0
        // asks for page 1; if that comes back without a body, mPage returns to 0, nothing is added
        // and the earlier items stay.
        if (mPage == 0) {
            mData.clear();
        }
        mViewHolder.layoutRefresh.setRefreshing(false);
        mViewHolder.layoutRefresh.setLoading(false);

        // Only a null body counts as no data. An empty list adds nothing and leaves mPage as it
        // was, so the next load asks for the page after it.
        if (data.getBody() == null) {
            mPage--;
        } else {
            for (int i = 0; i < data.getBody().size(); i++) {
                mData.add(new ItemMate(R.layout.view_emoji_class_list_item, data.getBody().get(i)));
            }
        }


        mAdapter.notifyDataSetChanged();

        // an empty first page has already been stepped back below zero
        if (mPage < 0 && data.getBody() == null) {
            mViewHolder.stateLayout.showEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page timing opened in initView with the same label.
        TCAgent.onPageEnd(this, "表情包列表");
    }
}
