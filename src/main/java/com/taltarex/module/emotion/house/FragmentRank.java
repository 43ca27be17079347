/*
 * Shows the newest packs in a four-column grid that pages through the rank-list request. initView
 * finds the views, builds the adapter over mData, binds taps and pull gestures, then loads page 0.
 * A pull to refresh asks for page 0 again and a load at the bottom asks for mPage + 1; each answer
 * goes through setData, which clears or appends and tracks the last page that had entries. A
 * tapped pack plays a scale animation and then opens its detail screen. getInstance keeps one
 * fragment in a static field that onDestroy clears.
 */
package com.taltarex.module.emotion.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.core.Const;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.BaseDataBean;
import com.taltarex.entity.bean.NewBean;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActivityCollectAllDetail;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新: the newest packs, paged into a grid like ActivityEmojiList.
 */
public class FragmentRank extends ADynamicBaseSubFragment implements ITabMonitor {

    /**
     * Returned by getInstance; onDestroy clears it only while it still refers to the fragment
     * being destroyed.
     */
    private static FragmentRank sFragment;

    private StateLayout mStateLayout;
    private SwipeRefreshLayout mLayoutRefresh;
    private RecyclerView mRecyclerView;
    private MultiRecyclerAdapter mAdapter;
    /**
     * setData edits this list in place and then notifies the adapter built over it.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private ABitmapUtils mBitmapUtils;
    /**
     * Last page that returned entries, starting at 0; since a load asks for mPage + 1, an empty
     * page leaves it unchanged.
     */
    private int mPage = 0;

    public FragmentRank(Object tag) {
        super(tag);
    }

    public FragmentRank() {
        super();
    }

    /**
     * Only the first call reads args; later calls return the cached fragment, until it is destroyed
     * with its activity.
     */
    public static FragmentRank getInstance(Bundle args) {
        if (sFragment == null) {
            sFragment = new FragmentRank(args.getString("title"));
        }
        return sFragment;
    }

    /**
     * The cached fragment goes with its activity, so it keeps neither its views nor that activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sFragment == this) {
            sFragment = null;
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_emoji_rank;
    }

    @Override
    public void initView() {
        mStateLayout = (StateLayout) getCurrentView().findViewById(R.id.state_layout);
        mLayoutRefresh = (SwipeRefreshLayout) getCurrentView().findViewById(R.id.layout_refresh);
        mRecyclerView = (RecyclerView) getCurrentView().findViewById(R.id.recycler_view);
        mLayoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);
        mBitmapUtils = BitmapHelper.getBitmapUtils(getContext());
        initRecycler();
        bindEvent();
        getData(0);
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                BaseDataBean bean = (BaseDataBean) data.getmData();
                // The cover path is placed between a fixed base and a fixed suffix to form the
                // image address; the cell also shows the pack name.
                mBitmapUtils.load(holder.getImageView(R.id.image_view), "http://res.media.example/data/" + bean.getCoverUrl() + "@T.gif");
                holder.getTextView(R.id.text_view).setText(bean.getPackageName());
            }
        };
        // Four cells to a row; every entry uses the one item layout set in setData.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                final BaseDataBean bean = (BaseDataBean) data.getmData();
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent intent = new Intent(getActivity(), ActivityCollectAllDetail.class);
                        // The detail screen gets the pack id, its name twice (as name and title),
                        // Const.GIF_PACKAGE as type and the cover path as collectUrl.
                        intent.putExtra("id", bean.getPackageId());
                        intent.putExtra("name", bean.getPackageName());
                        intent.putExtra("type", Const.GIF_PACKAGE);
                        intent.putExtra("collectUrl", bean.getCoverUrl());
                        intent.putExtra("title", bean.getPackageName());
                        startActivity(intent);
                    }
                });
            }
        });
        mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0, which replaces the grid once the answer
                // arrives.
                getData(0);
            }
        });
        mLayoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: after pages 0 and 1 came back with entries, mPage is 1 and this asks
                // for page 2; if page 2 is empty mPage stays 1, so the next load asks for page 2
                // again.
                getData(mPage + 1);
            }
        });
    }

    private void getData(final int page) {
        HttpHelper.getRankList(getContext(), page, new OnHttpListener<NewBean>() {
            @Override
            public boolean onCacheLoaded(NewBean data) {
                // Only a cached first page is shown; a later one would be appended twice.
                if (page == 0) {
                    setData(page, data);
                }
                return false;
            }

            @Override
            public void onSuccess(NewBean data) {
                // showContent runs before setData, which may then switch to the empty state when
                // nothing is listed.
                mStateLayout.showContent();
                setData(page, data);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Both spinners stop on any failure; only a failed page 0 swaps the grid for the
                // offline state, and a failed later page keeps what is shown.
                mLayoutRefresh.setRefreshing(false);
                mLayoutRefresh.setLoading(false);
                if (page == 0) {
                    mStateLayout.showOffline();
                    mStateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgress();
                            getData(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Page 0 replaces the grid and later pages append; mPage moves only to a page that had
     * entries.
     */
    private void setData(int page, NewBean data) {
        mLayoutRefresh.setRefreshing(false);
        mLayoutRefresh.setLoading(false);
        // Clearing before the entry check means an empty page 0 empties the grid.
        if (page == 0) {
            mData.clear();
        }
        if (data.getBody() != null && data.getBody().size() > 0) {
            mPage = page;
            for (BaseDataBean bean : data.getBody()) {
                mData.add(new ItemMate(R.layout.view_emoji_class_list_item, bean));
            }
        }
        mAdapter.notifyDataSetChanged();
        // A later empty page leaves a filled grid as it is; the empty state shows only when no
        // entries remain at all.
        if (mData.isEmpty()) {
            mStateLayout.showEmpty();
        }
    }

    /**
     * The tab callbacks do nothing; loading is driven by initView, the pull gestures and the
     * offline retry.
     */
    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    @Override
    public void onResumeView() {

    }
}
