/*
 * Shows one pack of emoji GIFs in a paged four-column grid, with a large preview of the selected
 * item. The user can star that item, share it, send it to QQ or WeChat, or collect or uncollect
 * the whole pack. initView sets things up and loads page 0; getData reads the intent extras and
 * requests a page, and setData fills mData. The adapter's convert calls setSelectedItem, which
 * points the preview and mSelectItemData at the selected row for the action handlers. Single-item
 * stars live in a local SQLite table named after BodyBean; whole-pack collection goes through
 * DataBaseDao.
 */
package com.taltarex.module.emotion.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.utils.FrescoHelper;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.Const;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.DataBaseDao;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.NetUtils;
import com.taltarex.utils.ShareSDKUtils;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.CustomToast;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.smallHeart.SmallBang;
import com.taltarex.widgets.smallHeart.SmallBangListener;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectAllDetail extends BaseActivity {


    private ABitmapUtils mBitmapUtils;
    private FrescoHelper mFrescoHelper;
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mData = new ArrayList<>();
    private ViewHolder mViewHolder;
    /**
     * Zero-based page of the last request. 0 means setData replaces the list; above 0 means it
     * appends.
     */
    private int mPage;
    /**
     * Set only in setSelectedItem, when a selected row is bound. The star, share and send handlers
     * read it; it stays null until the first selected row has been drawn, and they do nothing
     * until then.
     */
    private RespGifDetailList.BodyBean mSelectItemData;
    /**
     * Pack id from the "id" extra, -1 when absent. It keys the pack collect check, the whole-pack
     * add and the delete, and it is the request content for non-search types.
     */
    private int mGifId;
    private DataBaseDao mBaseDao;
    private String mGifName;
    private String mCollectUrl;
    /**
     * From the "type" extra, -1 when absent; getData sends no request when it is negative.
     */
    private int mGifType;
    /**
     * Whether DataBaseDao reports the pack as collected, reread on every getData. It decides
     * whether a tap on textCollectAll adds or cancels.
     */
    private boolean mIsCollected;
    private String mTitle;
    /**
     * Flipped by each whole-pack collect and cleared by a cancel; collectedAll receives its
     * negation.
     */
    private boolean mCollectedState = false;
    private SmallBang mSmallBang;
    private DataBaseHelper mDbHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_detail;
    }

    @Override
    protected void initView() {
        // The holder comes first because every later step uses its views. createTable must run
        // before any isCollected query. initRecycler must run before bindEvent, which sets the
        // click listener on mAdapter.
        mViewHolder = new ViewHolder(this);
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);
        mBitmapUtils = BitmapHelper.getBitmapUtils(this);
        mFrescoHelper = new FrescoHelper(this);
        mDbHelper = new DataBaseHelper(getBaseContext(), Const.DATA_BASE_NAME);
        mDbHelper.createTable(RespGifDetailList.BodyBean.class);
        initRecycler();
        bindEvent();
        getData(0);
    }

    /**
     * Runs for the first load, pull-to-refresh and load-more alike, so the extras and the pack's
     * collect state are reread on every page.
     */
    private void getData(int page) {
        TCAgent.onPageStart(this, "表情收藏列表");
        mPage = page;
        mBaseDao = new DataBaseDao(this);
        mGifId = getIntent().getIntExtra("id", -1);
        mIsCollected = mBaseDao.isCollect(mGifId);
        mGifName = getIntent().getStringExtra("name");
        mGifType = getIntent().getIntExtra("type", -1);
        mCollectUrl = getIntent().getStringExtra("collectUrl");
        mTitle = getIntent().getStringExtra("title");
        // The title shows the "name" extra, or the "title" extra when the name is empty. mTitle,
        // later passed to addPKItem, falls back to the name when the title extra is empty.
        if (TextUtils.isEmpty(mGifName)) {
            mViewHolder.textTitle.setText(mTitle);
        } else if (!TextUtils.isEmpty(mGifName)) {
            mViewHolder.textTitle.setText(mGifName);
        }
        if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mGifName)) {
            mTitle = mGifName;
        }
        if (mIsCollected) {
            mViewHolder.textCollectAll.setText("取消收藏");
        } else {
            mViewHolder.textCollectAll.setText("收藏所有");
        }
        if (mGifType >= 0) {
            String content;
            // A search sends the "key" extra as its content; other types send the pack id as text,
            // for example id 12 becomes "12".
            if (mGifType == Const.GIF_SEARCH) {
                content = getIntent().getStringExtra("key");
            } else {
                content = String.valueOf(mGifId);
            }
            HttpHelper.getGifDetailList(getBaseContext(), mGifType, content, page, new OnHttpListener<RespGifDetailList>() {
                @Override
                public void onSuccess(RespGifDetailList data) {
                    mViewHolder.stateLayout.showContent();
                    setData(data);
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    mViewHolder.layoutRefresh.setRefreshing(false);
                    mViewHolder.layoutRefresh.setLoading(false);
                    // Failure UI and the tap-to-retry handler are shown only for the first page. A
                    // failed load-more stops the spinners and steps mPage back, so the next
                    // load-more asks for the same page again.
                    if (mPage <= 0) {
                        if (!NetUtils.isNetWork(ActivityCollectAllDetail.this)) {
                            mViewHolder.stateLayout.showOffline();
                        } else {
                            mViewHolder.stateLayout.showEmpty();
                        }
                        mViewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
    }

    /**
     * Example: page 0 with 20 items clears mData, adds 20 rows and selects row 0. Page 2 with a
     * null body shows the end-of-list toast, moves mPage back to 1 and adds nothing.
     */
    private void setData(RespGifDetailList data) {
        if (mPage == 0) {
            mData.clear();
        }
        mViewHolder.layoutRefresh.setRefreshing(false);
        mViewHolder.layoutRefresh.setLoading(false);
        // A null body on a later page marks the end of the list.
        if (mPage > 0 && data.getBody() == null) {
            Toast.makeText(getBaseContext(), "亲，已经到底啦", Toast.LENGTH_SHORT).show();
            mPage--;
        }
        if (data.getBody() != null) {
            for (RespGifDetailList.BodyBean bean : data.getBody()) {
                mData.add(new ItemMate(R.layout.view_emoji_detail_item, bean));
            }
        }
        // Item 0 is marked selected after a first page, so the preview has a target; an appended
        // page keeps the selection the user made.
        if (mPage == 0 && mData.size() > 0) {
            ((RespGifDetailList.BodyBean) mData.get(0).getmData()).setSelected(true);
        }
        mAdapter.notifyDataSetChanged();

        // The empty state is shown only for a null body on the first page. An empty but non-null
        // list stays on the content view with an empty grid.
        if (mPage == 0 && data.getBody() == null) {
            mViewHolder.stateLayout.showEmpty();
        }
    }


    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) data.getmData();
                setSelectedItem(holder.getmView(), bean.isSelected(), bean);
                String url = "http://res.sample-cdn.example/data/" + bean.getEmUrl() + "@T.gif";
                if (bean.getEmUrl().contains("http")) {
                    url = bean.getEmUrl();
                }
                mBitmapUtils.load(holder.getImageView(R.id.image_view), url);
                holder.getTextView(R.id.text_view).setText(bean.getEmName());
            }
        };
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 4);
        // With no item animator, the notifyItemChanged calls made on selection changes redraw rows
        // without the change animation.
        mViewHolder.recyclerView.setItemAnimator(null);
        mViewHolder.recyclerView.setAnimation(null);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    private void bindEvent() {
        // Clears every selected row and notifies each one, then selects the tapped row. Its rebind
        // runs convert, and so setSelectedItem, which moves the preview. Tapping the row that is
        // already selected does nothing.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) data.getmData();
                if (!bean.isSelected()) {
                    for (int i = 0; i < mData.size(); i++) {
                        RespGifDetailList.BodyBean other = (RespGifDetailList.BodyBean) mData.get(i).getmData();
                        if (other.isSelected()) {
                            other.setSelected(false);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                    bean.setSelected(true);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });
        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes setData clear the list and select row 0 again.
                mPage = 0;
                getData(mPage);
            }
        });
        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // mPage is advanced before the request; setData steps it back if the page comes
                // back empty, and onFailure if the request fails.
                mPage += 1;
                getData(mPage);
            }
        });
        mViewHolder.imageStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityCollectAllDetail.this, "收藏单个表情");
                // The SmallBang overlay is attached to the window once, on the first star tap, and
                // reused after that.
                if (mSmallBang == null) {
                    mSmallBang = SmallBang.attach2Window(ActivityCollectAllDetail.this);
                }
                startColloect(view);
            }
        });
        mViewHolder.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityCollectAllDetail.this, "分享更多");
                AnimUtils.ScaleAnim(view);
                ShareSDK.initSDK(ActivityCollectAllDetail.this);
                // Fixed title, text, app icon and site fields; only the image url passed alongside
                // depends on the selected item.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("51表情屋");
                sp.setText("表情随心所欲，聊天只会更有趣！http://www.sample-site.example/");
                sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                sp.setTitleUrl("http://www.sample-site.example/");
                sp.setUrl("http://www.sample-site.example/");
                sp.setSite("51表情屋");
                sp.setSiteUrl("http://www.sample-site.example/");
                String url = "http://res.sample-cdn.example/data/" + mSelectItemData.getEmUrl() + "@T.gif";
                if (mSelectItemData.getEmUrl().contains("http")) {
                    url = mSelectItemData.getEmUrl();
                }
                ShareSweetUtils.getShareInstance().setupViewpager(mViewHolder.rootView,ActivityCollectAllDetail
                        .this,sp,url);
                ShareSweetUtils.getShareInstance().showOrClose();

            }
        });
        mViewHolder.textCollectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(ActivityCollectAllDetail.this, "收藏所有");
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        // When the pack is not collected, the pack record is added first, and the
                        // items are copied only if addPKItem returns true. Otherwise the pack is
                        // deleted.
                        if (!mIsCollected) {
                            if (mBaseDao.addPKItem(mTitle, mCollectUrl, mGifId)) {
                                // mCollectedState starts false, so the first collect passes true
                                // and shows the success toast and the cancel label.
                                collectedAll(!mCollectedState);
                            }
                        } else {
                            cancleCollectAll();
                        }
                    }
                });
            }
        });

        mViewHolder.textSendQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityCollectAllDetail.this, "分享到QQ");
                // Sending uses the "@G.gif" variant, while the grid uses "@T.gif".
                String url = "http://res.sample-cdn.example/data/" + mSelectItemData.getEmUrl() + "@G.gif";//GIF
                if (mSelectItemData.getEmUrl().contains("http")) {
                    url = mSelectItemData.getEmUrl();
                }
                ShareSDKUtils.initSDK(ActivityCollectAllDetail.this);
                ShareSDKUtils.getInstance().shareImg(ActivityCollectAllDetail.this, url, ShareSDKUtils.QQ_2);
            }
        });

        mViewHolder.textSendWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityCollectAllDetail.this, "分享到微信");
                String url = "http://res.sample-cdn.example/data/" + mSelectItemData.getEmUrl() + "@G.gif";//GIF
                if (mSelectItemData.getEmUrl().contains("http")) {
                    url = mSelectItemData.getEmUrl();
                }
                ShareSDKUtils.initSDK(ActivityCollectAllDetail.this);
                ShareSDKUtils.getInstance().shareImg(ActivityCollectAllDetail.this, url, ShareSDKUtils.WECHAT);
            }
        });
    }

    /**
     * The star's selected state, set from the database by updateCollectInf, decides the action:
     * unselected inserts the item and selected deletes it. The star and its label are then read
     * back from the database, and the burst animation runs on the tapped view.
     */
    private void startColloect(View view) {
        boolean isSelected = mViewHolder.imageStar.isSelected();
        saveToDb(!isSelected, mSelectItemData);
        updateCollectInf(mSelectItemData);
        mSmallBang.bang(view, 40.0F, new SmallBangListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        });
    }

    /**
     * The loop runs on a background thread over a copy of mData taken here, so a refresh or
     * load-more that changes mData meanwhile does not disturb it. In onPostExecute, mIsCollected
     * becomes true whatever value collected has.
     */
    private void collectedAll(final boolean collected) {
        final List<ItemMate> items = new ArrayList<>(mData);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Only rows loaded so far are copied; pages not yet fetched are not included.
                for (ItemMate mate : items) {
                    RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) mate.getmData();
                    mBaseDao.addAllItemToDetail(bean.getEmId(), bean.getEmUrl(), bean.getEmName(), bean.getPkId(), bean.getPkName());
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                mCollectedState = collected;
                mIsCollected = true;
                if (collected) {
                    CustomToast.makeToast(getBaseContext(), "收藏成功", R.mipmap.collection_success).show();
                    mViewHolder.textCollectAll.setText("取消收藏");
                } else {
                    CustomToast.makeToast(getBaseContext(), "您已取消收藏", R.mipmap.cancel_collection).show();
                    mViewHolder.textCollectAll.setText("收藏所有");
                }
            }
        }.execute();

    }

    /**
     * Deletes the pack by mGifId off the main thread. The flags and the label are reset only in
     * onPostExecute, on the main thread.
     */
    private void cancleCollectAll() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                mBaseDao.deleteItem(mGifId);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                mIsCollected = false;
                mCollectedState = false;
                CustomToast.makeToast(getBaseContext(), "您已取消收藏", R.mipmap.cancel_collection).show();
                mViewHolder.textCollectAll.setText("收藏所有");
            }
        }.execute();

    }

    /**
     * Unselected rows only get their highlight and check mark reset; mSelectItemData is set only
     * for the selected row.
     */
    private void setSelectedItem(View view, boolean isSelected, RespGifDetailList.BodyBean bean) {
        view.findViewById(R.id.layout_content).setSelected(isSelected);
        view.findViewById(R.id.image_check).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        if (isSelected) {
            selectItem(bean);
            mSelectItemData = bean;
        }
    }

    private void selectItem(final RespGifDetailList.BodyBean bean) {
        // The preview loads the "@G.gif" variant, built with the same prefix-or-full-url rule as
        // the grid.
        String url = "http://res.sample-cdn.example/data/" + bean.getEmUrl() + "@G.gif";//GIF
        if (bean.getEmUrl().contains("http")) {
            url = bean.getEmUrl();
        }
        // When the download completes, its byte size is stored on this bean as flieSize, so a
        // later star insert saves it. textMsg then shows the size in whole KB by integer division,
        // for example 51200 bytes as 50KB and 1500 bytes as 1KB, followed by the send count.
        mFrescoHelper.setOnLoadListener(new FrescoHelper.OnLoadListener() {
            @Override
            public void onDownloadCompleted(long size) {
                ULog.e("size:" + size);
                bean.setFlieSize(size);
                mViewHolder.textMsg.setText(size / 1024 + "KB" + " 已发送" + bean.getSendCount() + "次");
            }
        });
        mFrescoHelper.load(mViewHolder.imageThumb, url);
        mViewHolder.textName.setText(bean.getEmName());
        updateCollectInf(bean);
    }


    /**
     * Keeps the star's selected state equal to the database, because startColloect reads that
     * state back to choose between inserting and deleting.
     */
    private void updateCollectInf(RespGifDetailList.BodyBean bean) {
        boolean isCollect = isCollected(bean);
        mViewHolder.imageStar.setSelected(isCollect);
        mViewHolder.textFavorites.setText(isCollect ? "已收藏" : "收藏表情");
    }


    /**
     * The table name is the bean's simple class name, "BodyBean". A row is inserted only when none
     * has this emId, and removed only when one does. Repeated taps therefore never add a second
     * row, and the delete clears every row with that emId.
     */
    private void saveToDb(boolean isCollect, RespGifDetailList.BodyBean bean) {
        String name = RespGifDetailList.BodyBean.class.getSimpleName();
        if (isCollect) {
            if (!isCollected(bean)) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("emId", bean.getEmId());
                cv.put("emUrl", bean.getEmUrl());
                cv.put("emName", bean.getEmName());
                cv.put("sendCount", bean.getSendCount());
                cv.put("pkId", bean.getPkId());
                cv.put("pkName", bean.getPkName());
                cv.put("isSelected", bean.isSelected());
                cv.put("flieSize", bean.getFlieSize());
                db.insert(name, "", cv);
            }
        } else {
            if (isCollected(bean)) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                db.delete(name, "emId==?", new String[]{bean.getEmId() + ""});
            }
        }
    }

    /**
     * Scans the whole table and compares each row's emId as a long. An empty table has a count of
     * 0, so the loop is skipped and the result is false. A table without an emId column gives an
     * index of -1 and also returns false.
     */
    private boolean isCollected(RespGifDetailList.BodyBean bean) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String name = RespGifDetailList.BodyBean.class.getSimpleName();
        Cursor cursor = db.rawQuery("select * from " + name, null);
        cursor.moveToFirst();
        int columnsIndex = getColumnsIndex(cursor, "emId");
        if (columnsIndex >= 0) {
            for (int index = 0; index < cursor.getCount(); index++) {
                long columnValue = cursor.getLong(columnsIndex);
                if (columnValue == bean.getEmId()) {
                    cursor.close();
                    db.close();
                    return true;
                } else {
                    cursor.moveToNext();
                }
            }
            cursor.close();
            db.close();
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the index of the first column whose name matches exactly, or -1 when there is none.
     */
    private int getColumnsIndex(Cursor cursor, String columnsName) {
        int index = -1;
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getColumnName(i).equals(columnsName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing that getData starts under the same page name.
        TCAgent.onPageEnd(this, "表情收藏列表");
    }

    /**
     * Its fields are filled by ButterKnife.bind against the activity's views, so it must be built
     * after the layout is in place. Every field is required: a missing id makes the constructor
     * fail.
     */
    public class ViewHolder {
        @Bind(R.id.root_view)
        RelativeLayout rootView;
        @Bind(R.id.state_layout)
        StateLayout stateLayout;
        @Bind(R.id.layout_back)
        LinearLayout layoutBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_collect_all)
        TextView textCollectAll;
        @Bind(R.id.image_thumb)
        SimpleDraweeView imageThumb;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.image_star)
        ImageView imageStar;
        @Bind(R.id.text_favorites)
        TextView textFavorites;
        @Bind(R.id.image_share)
        ImageView imageShare;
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

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

}
