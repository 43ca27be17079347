/*
 * Shows one custom emoji set. The set's name and type come from the launching intent, and the type
 * drives a single HTTP request whose gifs fill a four-column grid backed by mData. setData marks
 * the first item selected and the click handler moves that mark. Binding the selected row calls
 * setSelectedItem, which sets mSelectItemData and fills in the preview, name, size and favorite
 * state. The star, share, QQ, WeChat and edit buttons all act on mSelectItemData and return early
 * while it is null. Favorites live in a local SQLite table named after RespGifDetailList.BodyBean
 * and are matched by emoji name plus pack name.
 */
package com.taltarex.module.persion.favorites;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.facebook.drawee.view.DraweeView;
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
import com.taltarex.entity.response.RespCustom;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.persion.custom.ActivityAddFont;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.ShareSDKUtils;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.CustomToast;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.smallHeart.SmallBang;
import com.taltarex.widgets.smallHeart.SmallBangListener;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityCustomDetail extends BaseActivity {

    /**
     * The adapter is built on this same list, so changes here show up after a notify call. Each
     * entry wraps a RespCustom.GifsBean.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    /**
     * The page being shown. 0 means a fresh load that replaces mData, and setData decrements it
     * when a later page comes back empty.
     */
    private int mPage;
    private ABitmapUtils mBitmapUtils;
    private int mGifType;
    private FrescoHelper mFrescoHelper;
    /**
     * Set as a side effect of binding the selected row in setSelectedItem. It stays null until
     * that first bind.
     */
    private RespCustom.GifsBean mSelectItemData;
    private String mGifName;
    /**
     * Written by collectedAll once its background pass finishes.
     */
    private boolean mCollectedState = false;
    private DataBaseHelper mDbHelper;
    /**
     * Created on the first star tap and reused after that.
     */
    private SmallBang mSmallBang;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_detail;
    }

    @Override
    protected void initView() {
        // Paired with onPageEnd in onDestroy under the same label.
        TCAgent.onPageStart(this, "制作表情详情");
        // Must come first, because initRecycler, bindEvent and getData all reach their views
        // through mViewHolder.
        mViewHolder = new ViewHolder(this);
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);
        mBitmapUtils = BitmapHelper.getBitmapUtils(this);
        mFrescoHelper = new FrescoHelper(this);
        mDbHelper = new DataBaseHelper(getBaseContext(), "51House.db");
        // Makes sure the favorites table exists before isCollected or saveToDb query it.
        mDbHelper.createTable(RespGifDetailList.BodyBean.class);

        // initRecycler creates mAdapter, and bindEvent needs it to attach the item click listener,
        // so this order is required.
        initRecycler();
        bindEvent();

        getData(0);
    }

    /**
     * Re-reads name and type from the intent on every call. With no type extra, the default of -1
     * skips the request entirely and the screen stays as it is.
     */
    private void getData(final int page) {
        mPage = page;

        mGifName = getIntent().getStringExtra("name");
        mGifType = getIntent().getIntExtra("type", -1);

        mViewHolder.textTitle.setText(mGifName);

        if (mGifType >= 0) {
            HttpHelper.getCustomDetail(getBaseContext(), mGifType, new OnHttpListener<RespCustom>() {
                // Shows the content view before filling the list; setData may still switch to the
                // empty view.
                @Override
                public void onSuccess(RespCustom data) {
                    mViewHolder.stateLayout.showContent();
                    setData(data);
                }

                // Stops both spinners. Only a failed first page swaps in the offline view, and
                // tapping it shows progress and retries page 0. A failed later page leaves the
                // current list on screen.
                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    mViewHolder.layoutRefresh.setRefreshing(false);
                    mViewHolder.layoutRefresh.setLoading(false);
                    if (mPage <= 0) {
                        mViewHolder.stateLayout.showOffline();
                        mViewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mViewHolder.stateLayout.showProgress();
                                getData(0);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Merges a response into mData: page 0 replaces the list and later pages append to it.
     * Example: mPage 2 with null gifs shows the end-of-list toast and sets mPage back to 1.
     */
    private void setData(RespCustom data) {
        if (mPage == 0) {
            mData.clear();
        }
        mViewHolder.layoutRefresh.setRefreshing(false);
        mViewHolder.layoutRefresh.setLoading(false);

        if (mPage > 0 && data.getGifs() == null) {
            Toast.makeText(getBaseContext(), "亲，已经到底啦", Toast.LENGTH_SHORT).show();
            mPage--;
        }

        if (data.getGifs() != null) {
            for (RespCustom.GifsBean bean : data.getGifs()) {
                mData.add(new ItemMate(R.layout.view_emoji_detail_item, bean));
            }
        }

        // Marks the first item so that its bind fills the preview, which makes item 0 the first
        // selection after a fresh page 0 load.
        if (mData.size() > 0) {
            ((RespCustom.GifsBean) mData.get(0).getmData()).setSelected(true);
        }

        // Rebinding runs convert for the visible rows, and that is what updates mSelectItemData
        // and the preview.
        mAdapter.notifyDataSetChanged();

        // The empty view appears only for a first page with no gifs; mData was cleared above, so
        // the grid is empty as well.
        if (mPage == 0 && data.getGifs() == null) {
            mViewHolder.stateLayout.showEmpty();
        }
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            // Binding does more than draw the row: for a selected bean, setSelectedItem also loads
            // the preview and sets mSelectItemData.
            @Override
            public void convert(MultiViewHolder holder, int position, final ItemMate data) {
                final RespCustom.GifsBean bean = (RespCustom.GifsBean) data.getmData();

                setSelectedItem(holder.getmView(), bean.isSelected(), bean);

                mBitmapUtils.load(holder.getImageView(R.id.image_view), bean.getEmGifUrl());
                holder.getTextView(R.id.text_view).setText(bean.getEmName());
            }
        };
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 4);

        // With no item animator, notifyItemChanged rebinds rows in place without the default
        // change animation.
        mViewHolder.recyclerView.setItemAnimator(null);
        mViewHolder.recyclerView.setAnimation(null);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Tapping an item that is already selected does nothing. Otherwise every selected row
            // is cleared and refreshed, then the tapped row is marked. Its rebind through convert
            // moves mSelectItemData and the preview to it.
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                final RespCustom.GifsBean bean = (RespCustom.GifsBean) data.getmData();
                if (!bean.isSelected()) {
                    for (int i = 0; i < mData.size(); i++) {
                        RespCustom.GifsBean rowBean = (RespCustom.GifsBean) mData.get(i).getmData();
                        if (rowBean.isSelected()) {
                            rowBean.setSelected(false);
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
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });

        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh always reloads from page 0, which replaces mData.
            @Override
            public void onRefresh() {
                //下拉刷新
                mPage = 0;
                getData(mPage);
            }
        });

        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            // Loading more only stops the spinners; no further page is requested.
            @Override
            public void onLoad() {
                //上拉加载
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.layoutRefresh.setLoading(false);
            }
        });

        mViewHolder.imageStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) {
                    return;
                }
                AnimUtils.ScaleAnim(v);
                // Attached to the window once, then reused for later taps.
                if (mSmallBang == null) {
                    mSmallBang = SmallBang.attach2Window(ActivityCustomDetail.this);
                }
                collectItem(v);
            }
        });

        mViewHolder.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) {
                    return;
                }
                AnimUtils.ScaleAnim(v);
                ShareSDK.initSDK(ActivityCustomDetail.this);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("51表情屋");
                sp.setText("表情随心所欲，聊天只会更有趣！http://www.emoji-house.example/");
                sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                sp.setTitleUrl("http://www.emoji-house.example/");
                sp.setUrl("http://www.emoji-house.example/");
                sp.setSite("51表情屋");
                sp.setSiteUrl("http://www.emoji-house.example/");

                // relative paths are resolved against the resource server
                String url = "http://res.emoji-house.example/data/" + mSelectItemData.getEmGifUrl() + "@G.gif";
                if (mSelectItemData.getEmGifUrl().contains("http")) {
                    url = mSelectItemData.getEmGifUrl();
                }

                ShareSweetUtils.getShareInstance().setupViewpager(mViewHolder.rootView, ActivityCustomDetail.this, sp, url);
                ShareSweetUtils.getShareInstance().showOrClose();
            }
        });

        mViewHolder.textCollectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) {
                    return;
                }
                // The activity starts only after the scale animation ends, through onOver. It
                // passes the selected gif URL, the set title and the item name to ActivityAddFont.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        Intent intent = new Intent(ActivityCustomDetail.this, ActivityAddFont.class);
                        intent.putExtra("imagePath", mSelectItemData.getEmGifUrl());
                        intent.putExtra("title", mGifName);
                        intent.putExtra("emName", mSelectItemData.getEmName());
                        startActivity(intent);
                    }
                });
            }
        });

        mViewHolder.textSendQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) {
                    return;
                }
                ShareSDK.initSDK(ActivityCustomDetail.this);
                // The stored gif URL goes to shareImg as it is, with QQ_2 as the target. The
                // share-panel prefix is not applied here.
                String url = mSelectItemData.getEmGifUrl();
                if (mSelectItemData.getEmGifUrl().contains("http")) {
                    url = mSelectItemData.getEmGifUrl();
                }
                ShareSDKUtils.getInstance().shareImg(ActivityCustomDetail.this, url, ShareSDKUtils.QQ_2);
            }
        });

        mViewHolder.textSendWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) {
                    return;
                }
                ShareSDK.initSDK(ActivityCustomDetail.this);
                // As with QQ, the stored URL is passed unchanged, here with the WECHAT target.
                String url = mSelectItemData.getEmGifUrl();
                if (mSelectItemData.getEmGifUrl().contains("http")) {
                    url = mSelectItemData.getEmGifUrl();
                }
                ShareSDKUtils.getInstance().shareImg(ActivityCustomDetail.this, url, ShareSDKUtils.WECHAT);
            }
        });
    }

    /**
     * Uses the star's selected state as the current value: a selected star deletes the row and an
     * unselected one inserts it. updateCollectInf must run after saveToDb so that the star and
     * label reread the new database state. SmallBang then plays its effect on the tapped view.
     */
    private void collectItem(final View view) {
        boolean isSelected = mViewHolder.imageStar.isSelected();
        saveToDb(!isSelected, mSelectItemData);
        updateCollectInf(mSelectItemData);
        mSmallBang.bang(view, 40, new SmallBangListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        });
    }

    /**
     * Saves or removes every item in mData off the main thread. Back on the main thread it records
     * the state, shows a toast and switches the collect-all label.
     */
    private void collectedAll(final boolean collected) {
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                for (ItemMate mate : mData) {
                    RespCustom.GifsBean bean = (RespCustom.GifsBean) mate.getmData();
                    saveToDb(collected, bean);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                mCollectedState = collected;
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
     * Toggles the row's highlight and check mark. For a selected row it also refreshes the top
     * preview and records the bean, so the preview follows whichever selected row was bound last.
     */
    private void setSelectedItem(View view, boolean isSelected, RespCustom.GifsBean bean) {
        view.findViewById(R.id.layout_content).setSelected(isSelected);
        view.findViewById(R.id.image_check).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        if (isSelected) {
            selectItem(bean);
            mSelectItemData = bean;
        }
    }

    /**
     * Starts the preview load and fills in the name and favorite state right away; the size text
     * arrives later through the listener. Example: 5000 bytes shows 4KB, because the division by
     * 1024 is integer division.
     */
    private void selectItem(final RespCustom.GifsBean bean) {
        String url = bean.getEmGifUrl();

        mFrescoHelper.setOnLoadListener(new FrescoHelper.OnLoadListener() {
            @Override
            public void onDownloadCompleted(long size) {
                ULog.e("size:" + size);
                // Stored on the bean so that saveToDb writes it into flieSize.
                bean.setFlieSize(size);
                mViewHolder.textMsg.setText((size / 1024) + "KB 已发送" + bean.getSendCount() + "次");
            }
        });

        mFrescoHelper.load(mViewHolder.imageThumb, url);

        mViewHolder.textName.setText(bean.getEmName());

        updateCollectInf(bean);
    }

    /**
     * Inserts only when isCollected finds no row with the same emName and pkName, so repeated
     * inserts for the same name and pack add no second row. Deletes only when such a row exists.
     * The stored emId has make removed, so make12 becomes 12, and deletes match on that stripped
     * value.
     */
    private void saveToDb(boolean isCollect, RespCustom.GifsBean bean) {

        String name = RespGifDetailList.BodyBean.class.getSimpleName();

        if (isCollect) {
            if (!isCollected(bean)) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();

                ContentValues cv = new ContentValues();
                cv.put("emId", bean.getEmId().replace("make",""));
                cv.put("emUrl", bean.getEmGifUrl());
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
                db.delete(name, "emId==?", new String[]{bean.getEmId().replace("make","") + ""});
            }
        }
    }

    /**
     * Scans the favorites table row by row and returns true at the first row whose emName and
     * pkName both equal the bean's; emId plays no part in the match. An empty table gives a zero
     * count, so the loop is skipped and the result is false.
     */
    private boolean isCollected(RespCustom.GifsBean bean) {
        boolean collected = false;

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String name = RespGifDetailList.BodyBean.class.getSimpleName();

        Cursor cursor = db.rawQuery("select * from " + name, null);

        cursor.moveToFirst();

        int emIndex = getColumnsIndex(cursor, "emName");
        int pkIndex = getColumnsIndex(cursor, "pkName");
        // When there is no pkName column, the scan is skipped and false is returned.
        if (pkIndex >= 0) {
            for (int index = 0; index < cursor.getCount(); index++) {
                String emName = cursor.getString(emIndex);
                String pkName = cursor.getString(pkIndex);

                if (emName.equals(bean.getEmName()) && pkName.equals(bean.getPkName())) {
                    collected = true;
                    break;
                }

                cursor.moveToNext();
            }

            cursor.close();
            db.close();
        }

        return collected;
    }

    /**
     * Linear search over the column names with exact, case-sensitive matching. It returns -1 when
     * the name is absent, which isCollected uses to skip its scan.
     */
    private int getColumnsIndex(Cursor cursor, String columnsName) {
        int index = -1;
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            if (name.equals(columnsName)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Reads the database on each call instead of caching, so the star and label show what is
     * stored at that moment.
     */
    private void updateCollectInf(RespCustom.GifsBean bean) {
        boolean isCollect = isCollected(bean);
        mViewHolder.imageStar.setSelected(isCollect);
        mViewHolder.textFavorites.setText(isCollect ? "已收藏" : "收藏表情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "制作表情详情");
    }

    /**
     * Holds the screen's views. The constructor binds every annotated field through ButterKnife
     * against the activity, and since each lookup is required, it can only be built once the
     * layout containing these ids is in place.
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
        DraweeView imageThumb;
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

    private ViewHolder mViewHolder;
}
