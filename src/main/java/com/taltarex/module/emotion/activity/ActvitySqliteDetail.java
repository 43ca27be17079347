/*
 * Shows saved emojis from the local SQLite store in a four-column grid, with a large preview of
 * one chosen item, and lets the user share, bulk-delete or re-collect them. The intent's type
 * extra picks the source: every row of the BodyBean table, or the items of one package id through
 * DataBaseDao. initView builds the view holder, and initData creates the list, database helpers,
 * adapter and listeners. getData then loads rows on a background AsyncTask and previews the first
 * one. The shared mData list feeds the adapter, and each item's select flag drives both the
 * preview check mark and the marks used for deletion.
 */
package com.taltarex.module.emotion.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.facebook.drawee.view.DraweeView;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.utils.FrescoHelper;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.Const;
import com.taltarex.entity.bean.BaseBean;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.adapter.QuickAdapter;
import com.taltarex.module.adapter.ViewHelper;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.DataBaseDao;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.ShareSDKUtils;
import com.taltarex.widgets.CustomToast;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情收藏详情
 */
public class ActvitySqliteDetail extends BaseActivity {

    private QuickAdapter mAdapter;
    private List<BaseBean> mData;

    private ViewHolder mViewHolder;
    private ABitmapUtils mBitmapUtils;
    private FrescoHelper mFrescoHelper;

    /**
     * Only these two values are handled by getData. The type extra falls back to TYPE_EMOJI when
     * the intent lacks it.
     */
    private final int TYPE_EMOJI = 1;
    private final int TYPE_PACKAGE = 2;
    private int mQueryType;//查询类型 1 全部表情 2 包

    /**
     * Used for the package-level collect and uncollect actions. mDataBaseDao below serves item
     * queries and bulk inserts; the two are separate DataBaseDao instances built on this activity.
     */
    private DataBaseDao mBaseDao;
    /**
     * Taken from the packageId extra, or -1 when the intent lacks it. It serves as the package key
     * in every package query, insert and delete.
     */
    private int mPkId;
    private String mTitle;
    private String mCoverUrl;

    /**
     * Stays null until the first load finds at least one item, which is why both share handlers
     * check it before use.
     */
    private BaseBean mSelectedBean;//选中的对象

    /**
     * True while the grid is in delete-marking mode. It is only toggled for TYPE_EMOJI, so a
     * package view never marks items for deletion.
     */
    private boolean isEdit = false;
    private DataBaseDao mDataBaseDao;
    private DataBaseHelper mHelper;
    private List<BaseBean> deleteData;//删除的数据

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji_favorites;
    }

    @Override
    protected void initView() {
        // Page tracking starts here and ends in onDestroy under the same page name.
        TCAgent.onPageStart(this, "表情收藏详情");
        mViewHolder = new ViewHolder(this);
        // mQueryType must be set before initData, which reads it to choose the title and button
        // label.
        mQueryType = getIntent().getIntExtra("type", TYPE_EMOJI);
        initData();
        getData(mQueryType);
    }

    /**
     * Loads on a background thread and applies the results on the main thread. The list is
     * appended to mData and both refresh indicators are stopped. Then either the first item is
     * previewed, or the empty state is shown when nothing was found.
     */
    private void getData(final int type) {
        new AsyncTask<Void, Void, List<BaseBean>>() {

            @Override
            protected List<BaseBean> doInBackground(Void... params) {
                List<BaseBean> data = null;
                if (type == TYPE_EMOJI) {
                    data = getAllEmoji();

                } else if (type == TYPE_PACKAGE) {
                    data = mDataBaseDao.getItemByPid(mPkId);

                }
                return data;
            }

            @Override
            protected void onPostExecute(List<BaseBean> beans) {
                super.onPostExecute(beans);
                // getData runs only once, from initView, so this append fills a list that starts
                // empty.
                mData.addAll(beans);
                mViewHolder.stateLayout.showContent();
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.layoutRefresh.setLoading(false);
                mAdapter.notifyDataSetChanged();
                if (mData.size() == 0) {
                    mViewHolder.stateLayout.showEmpty();

                } else {
                    // Previewing the first item also sets its select flag, so that cell shows the
                    // check mark in the grid.
                    selectItem(mData.get(0));
                }

            }
        }.execute();
    }

    /**
     * Reads the whole BodyBean table into beans, one per row; an empty table gives an empty list.
     * The size comes from the column spelled flieSize, so that name must match the table schema
     * exactly.
     */
    private List<BaseBean> getAllEmoji() {
        List<BaseBean> data = new ArrayList<>();
        String sql = "select * from BodyBean";
        SQLiteDatabase database = mHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            BaseBean bean = new BaseBean();
            bean.setEmUrl(cursor.getString(cursor.getColumnIndex("emUrl")));
            bean.setPkName(cursor.getString(cursor.getColumnIndex("pkName")));
            bean.setEmSize(cursor.getLong(cursor.getColumnIndex("flieSize")));
            bean.setEmName(cursor.getString(cursor.getColumnIndex("emName")));
            bean.setSendCount(cursor.getInt(cursor.getColumnIndex("sendCount")));
            bean.setEmId(cursor.getInt(cursor.getColumnIndex("emId")));
            bean.setPkId(cursor.getInt(cursor.getColumnIndex("pkId")));
            data.add(bean);
        }
        cursor.close();
        return data;
    }

    /**
     * Order matters here. mData must exist before initRecycler hands it to the adapter.
     * initRecycler must run before initEvent, which registers the item click listener on mAdapter.
     */
    private void initData() {
        mData = new ArrayList<>();
        deleteData = new ArrayList<>();
        mDataBaseDao = new DataBaseDao(this);
        mHelper = new DataBaseHelper(getBaseContext(), Const.DATA_BASE_NAME);
        // Called with the BodyBean entity class, whose table is the one getAllEmoji reads and
        // removeDelete deletes from.
        mHelper.createTable(RespGifDetailList.BodyBean.class);

        mBaseDao = new DataBaseDao(this);
        mPkId = getIntent().getIntExtra("packageId", -1);
        mTitle = getIntent().getStringExtra("title");
        mCoverUrl = getIntent().getStringExtra("coverUrl");
        // A package view shows the package title and starts with the uncollect label. The emoji
        // view keeps the layout's own texts.
        if (mQueryType == TYPE_PACKAGE) {
            mViewHolder.tv_Title.setText(mTitle);
            mViewHolder.tv_CollectAll.setText("取消收藏");
        }
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);
        mBitmapUtils = BitmapHelper.getBitmapUtils(this);
        mFrescoHelper = new FrescoHelper(this);
        // The progress state stays until getData's onPostExecute switches to content or empty.
        mViewHolder.stateLayout.showProgress();
        initRecycler();
        initEvent();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                AnimUtils.ScaleAnim(view);
                // Outside edit mode a tap changes the preview. In edit mode it only flips that
                // item's deletion mark.
                if (!isEdit) {
                    selectItem(mData.get(position));

                } else {
                    selectDelete(position);
                }
            }
        });
        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewHolder.tv_CollectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the emoji view this button toggles edit mode. In a package view its label
                // text is itself the state, choosing between uncollecting and collecting.
                if (mQueryType == TYPE_EMOJI) {
                    isEdit = !isEdit;
                    if (isEdit) {
                        mViewHolder.viewDraw.drawMenuLeft(null);
                        mViewHolder.tv_CollectAll.setText("取消");

                    } else {
                        // Leaving edit mode clears every mark except the previewed item's, because
                        // that item's select flag stands for the preview check mark.
                        for (BaseBean bean : mData) {
                            if (bean.isSelect() && bean != mSelectedBean) {
                                bean.setSelect(false);
                                mAdapter.notifyItemChanged(mData.indexOf(bean));
                            }
                        }
                        mViewHolder.viewDraw.drawMenuRight(null);
                        mViewHolder.tv_CollectAll.setText("编辑");

                    }

                } else {
                    // Uncollect removes the package record by id, then swaps the label so the next
                    // tap collects. Collect re-adds the package and then all of its items;
                    // collectAll restores the uncollect label once it is done.
                    if ("取消收藏".equals(mViewHolder.tv_CollectAll.getText().toString().trim())) {
                        mBaseDao.deleteItem(mPkId);
                        CustomToast.makeToast(ActvitySqliteDetail.this, "取消收藏", R.mipmap.cancel_collection).show();
                        mViewHolder.tv_CollectAll.setText("收藏所有");

                    } else if ("收藏所有".equals(mViewHolder.tv_CollectAll.getText().toString().trim())) {
                        mBaseDao.addPKItem(mTitle, mCoverUrl, mPkId);
                        collectAll();
                    }

                }
            }
        });
        // Pull-to-refresh and load-more do not reload any data; both handlers only stop their
        // indicators.
        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mViewHolder.layoutRefresh.setLoading(false);
            }
        });
        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewHolder.layoutRefresh.setRefreshing(false);
            }
        });
        mViewHolder.textSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select all marks every item, including the previewed one, then redraws positions
                // 0 to getItemCount()-1. For example, 12 items redraw positions 0 to 11.
                for (BaseBean bean : mData) {
                    bean.setSelect(true);
                }
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
            }
        });
        mViewHolder.textDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDelete();
            }
        });
        mViewHolder.textSendWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is previewed while the list is empty.
                if (mSelectedBean == null) return;
                ShareSDK.initSDK(ActvitySqliteDetail.this);
                String url;
                // A path containing "51House" or a full "http" address is shared as-is. Any other
                // emUrl becomes a remote address with the "@G.gif" suffix.
                if (mSelectedBean.getEmUrl().contains("51House") || mSelectedBean.getEmUrl().contains("http")) {
                    url = mSelectedBean.getEmUrl();

                } else {
                    url = "http://res.app.example/data/" + mSelectedBean.getEmUrl() + "@G.gif";

                }
                ShareSDKUtils.getInstance().shareImg(ActvitySqliteDetail.this, url, ShareSDKUtils.WECHAT);
            }
        });
        mViewHolder.textSendQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same URL rule as the handler above, but shares to the QQ_2 target.
                if (mSelectedBean == null) return;
                ShareSDK.initSDK(ActvitySqliteDetail.this);
                String url;
                if (mSelectedBean.getEmUrl().contains("51House") || mSelectedBean.getEmUrl().contains("http")) {
                    url = mSelectedBean.getEmUrl();

                } else {
                    url = "http://res.app.example/data/" + mSelectedBean.getEmUrl() + "@G.gif";

                }
                ShareSDKUtils.getInstance().shareImg(ActvitySqliteDetail.this, url, ShareSDKUtils.QQ_2);
            }
        });

    }

    /**
     * Deletes every BodyBean row whose emId matches a marked item, then drops those items from
     * mData on the main thread, where the adapter reads it. The previewed item also has select set,
     * so it is removed too. Afterwards the first remaining item is previewed, or the empty state is
     * shown.
     */
    private void removeDelete() {
        // Filled on the background thread and read in onPostExecute. AsyncTask runs that only
        // after doInBackground finishes, so the list is complete by then.
        final List<BaseBean> removed=new ArrayList<BaseBean>();
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                SQLiteDatabase db = mHelper.getWritableDatabase();
                for (BaseBean bean : mData) {
                    if (bean.isSelect()) {
                        // Rows are matched by emId alone, so every row sharing that emId is
                        // deleted.
                        db.delete("BodyBean", "emId=?", new String[]{bean.getEmId() + ""});
                        removed.add(bean);
                    }
                }
                // Always true; onPostExecute does not read the value.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                mData.removeAll(removed);
                mAdapter.notifyDataSetChanged();
                if (mData.size() == 0) {
                    mViewHolder.stateLayout.showEmpty();

                } else {
                    selectItem(mData.get(0));
                }
            }
        }.execute();

    }

    /**
     * Flips one item's deletion mark and redraws only that cell, so tapping the same item twice
     * leaves it unmarked.
     */
    private void selectDelete(int position) {
        mData.get(position).setSelect(!mData.get(position).isSelect());
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Inserts each item of mData in turn through addAllItemToDetail on a background thread,
     * passing its id, URL, name, package id and package name. It then shows a toast and sets the
     * uncollect label on the main thread.
     */
    private void collectAll() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                for (int i = 0; i < mData.size(); i++) {
                    BaseBean bean = mData.get(i);
                    mDataBaseDao.addAllItemToDetail(bean.getEmId(), bean.getEmUrl(), bean.getEmName(), bean.getPkId(), bean.getPkName());
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                CustomToast.makeToast(ActvitySqliteDetail.this, "收藏成功", R.mipmap.collection_success).show();
                mViewHolder.tv_CollectAll.setText("取消收藏");
            }
        }.execute();
    }

    private void initRecycler() {
        // Four cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mAdapter = new QuickAdapter(this, mData, R.layout.view_emoji_detail_item) {
            @Override
            protected void bindView(ViewHelper helper, Object item) {
                // The check mark and the selected state both follow select, whether that flag
                // marks the preview or a pending delete.
                final BaseBean bean = (BaseBean) item;
                helper.getView(R.id.image_check).setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
                helper.getView(R.id.layout_content).setSelected(bean.isSelect());
                helper.getTextView(R.id.text_view).setText(bean.getEmName());
                String url = "";
                try {
                    if (bean.getEmUrl().contains("51House")) {
                        url = "file://" + bean.getEmUrl();

                    } else {
                        url = "http://res.app.example/data/" + bean.getEmUrl() + "@T.gif";

                    }
                    if (bean.getEmUrl().contains("http")) {
                        url = bean.getEmUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBitmapUtils.load(helper.getImageView(R.id.image_view), url);
            }
        };
        // With no item animator, notifyItemChanged redraws a cell in place instead of animating
        // the change.
        mViewHolder.recyclerView.setItemAnimator(null);
        mViewHolder.recyclerView.setAnimation(null);
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Moves the preview. It clears the old item's flag and sets the new one's, then redraws both
     * cells at their current index in mData.
     */
    private void selectItem(final BaseBean bean) {
        if (mSelectedBean != null) {
            mSelectedBean.setSelect(false);
            mAdapter.notifyItemChanged(mData.indexOf(mSelectedBean));
        }
        mSelectedBean = bean;
        bean.setSelect(true);
        mAdapter.notifyItemChanged(mData.indexOf(bean));
        // The preview uses the @G.gif suffix rather than the thumbnail's @T.gif, and an emUrl
        // containing http is used unchanged.
        String url = "http://res.app.example/data/" + bean.getEmUrl() + "@G.gif";
        if (bean.getEmUrl().contains("http")) {
            url = bean.getEmUrl();
        }
        mFrescoHelper.setOnLoadListener(new FrescoHelper.OnLoadListener() {
            @Override
            public void onDownloadCompleted(long size) {
                bean.setEmSize(size);
                mViewHolder.textMsg.setText(size / 1024 + "KB 已发送" + bean.getSendCount() + "次");
            }
        });
        // url either embeds emUrl or equals it, so this matches an emUrl with the marker
        // substring. Such an item loads from a local file path instead.
        if (url.contains("51House")) {
            mFrescoHelper.load(mViewHolder.imageThumb, "file://" + bean.getEmUrl());

        } else {
            mFrescoHelper.load(mViewHolder.imageThumb, url);

        }
        mViewHolder.textName.setText(bean.getEmName());
        mViewHolder.textDescribe.setText(bean.getPkName());

    }


    /**
     * Holds the layout's views. ButterKnife fills every annotated field through the generated
     * binder when the constructor runs, so each field is set once construction returns.
     */
    public class ViewHolder {
        @Bind(R.id.image_thumb)
        DraweeView imageThumb;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_describe)
        TextView textDescribe;
        @Bind(R.id.text_msg)
        TextView textMsg;
        @Bind(R.id.text_send_wechat)
        TextView textSendWechat;
        @Bind(R.id.text_send_qq)
        TextView textSendQq;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.layout_refresh)
        SwipeRefreshLayout layoutRefresh;
        @Bind(R.id.state_layout)
        StateLayout stateLayout;
        @Bind(R.id.text_select)
        TextView textSelect;
        @Bind(R.id.text_delet)
        TextView textDelet;
        @Bind(R.id.view_draw)
        BaseDrawView viewDraw;
        @Bind(R.id.text_title)
        TextView tv_Title;
        @Bind(R.id.layout_back)
        LinearLayout layoutBack;
        @Bind(R.id.text_collect_all)
        TextView tv_CollectAll;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "表情收藏详情");
    }
}
