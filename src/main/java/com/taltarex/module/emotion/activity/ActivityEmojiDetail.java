/*
 * Shows a paged four-column grid of emoji fetched from the network, with a preview of the selected
 * one, and lets the user favorite it into SQLite or share and send it. initView builds the views,
 * adapter and listeners, then calls getData(0). getData reads the intent extras and requests a
 * page, and setData replaces or extends mData and refreshes the adapter. Selection lives in each
 * BodyBean's selected flag. When the adapter binds the selected row, setSelectedItem loads the
 * preview and records the bean in mSelectItemData, which the star, share and send buttons read.
 * Favorites are rows matched by emId in the BodyBean table, written by saveToDb and read by
 * isCollected. mPage is shared by refresh, load-more and both request callbacks.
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

/**
 * DESC:表情详情
 */
public class ActivityEmojiDetail extends BaseActivity {
    private ViewHolder mViewHolder;
    /**
     * Backs the adapter. Every ItemMate holds a BodyBean, which convert and the click handlers
     * cast back.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    /**
     * Set only in setSelectedItem, when a selected row is bound. It stays null until that happens,
     * which the button handlers check before using it.
     */
    private RespGifDetailList.BodyBean mSelectItemData;
    private ABitmapUtils mBitmapUtils;
    /**
     * Created on the first star click and reused after that.
     */
    private SmallBang mSmallBang;
    private FrescoHelper mFrescoHelper;

    private DataBaseHelper mDbHelper;
    private boolean mCollectedState = false;//全选收藏标记，是用于表示是否是选择全部收藏或者选择取消全部收藏的.默认false表示全部未收藏.

    /**
     * Number of the page last requested. 0 means a refresh, which replaces the list instead of
     * extending it.
     */
    private int mPage;
    private int mGifId;
    private String mGifName;
    private int mGifType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_detail;
    }

    @Override
    protected void initView() {
        // Must exist before initRecycler and bindEvent, which both use its views.
        mViewHolder = new ViewHolder(this);
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);

        mBitmapUtils = BitmapHelper.getBitmapUtils(this);
        mFrescoHelper = new FrescoHelper(this);
        mDbHelper = new DataBaseHelper(getBaseContext(), Const.DATA_BASE_NAME);
        // Prepares the table that saveToDb and isCollected use before any favorite is read or
        // written.
        mDbHelper.createTable(RespGifDetailList.BodyBean.class);
        initRecycler();
        bindEvent();
        // Order matters: initRecycler creates mAdapter, which bindEvent then attaches its item
        // listener to, and the first request comes last.
        getData(0);
    }

    private void getData(final int page) {
        // Runs on every load, including refresh and load-more. onPageEnd runs only once, in
        // onDestroy.
        TCAgent.onPageStart(this,"表情详情列表");
        mPage = page;
        // The extras are read again on each call. A missing id or type becomes -1.
        mGifId = getIntent().getIntExtra("id", -1);
        mGifName = getIntent().getStringExtra("name");
        mGifType = getIntent().getIntExtra("type", -1);
        mViewHolder.textCollectAll.setVisibility(View.GONE);
        mViewHolder.textTitle.setText(mGifName);

        // With a missing or negative type no request is made, so neither callback runs.
        if (mGifType >= 0) {
            String id;//类型3的话传的是其他的id
            // For the search type the request sends the "key" string extra. Any other type sends
            // the numeric id as text, so id 12 becomes "12".
            if (mGifType == Const.GIF_SEARCH) {
                id = getIntent().getStringExtra("key");
            } else {
                id = String.valueOf(mGifId);
            }
            HttpHelper.getGifDetailList(getBaseContext(), mGifType, id, page, new OnHttpListener<RespGifDetailList>() {
                @Override
                public void onSuccess(RespGifDetailList data) {
                    // The content view is shown before setData, which may switch back to the empty
                    // state for an empty first page.
                    mViewHolder.stateLayout.showContent();
                    setData(data);
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    mViewHolder.layoutRefresh.setRefreshing(false);
                    mViewHolder.layoutRefresh.setLoading(false);

                    // Only a failed first page replaces the content with the offline or empty
                    // state, chosen by current connectivity. Tapping that state retries from page
                    // 0. A failed later page steps mPage back, so the next load-more asks for it
                    // again.
                    if (mPage <= 0) {
                        if (!NetUtils.isNetWork(ActivityEmojiDetail.this)) {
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

    private void setData(RespGifDetailList data) {
        // A refresh drops the old items before the new ones are added, so only the latest first
        // page remains.
        if (mPage == 0)//如果是刷新
            mData.clear();
        mViewHolder.layoutRefresh.setRefreshing(false);
        mViewHolder.layoutRefresh.setLoading(false);
        // For example, a load-more that requested page 3 and got no body sets mPage back to 2, so
        // the next load-more asks for page 3 again.
        if (mPage > 0 && data.getBody() == null) {
            Toast.makeText(getBaseContext(), "亲，已经到底啦", Toast.LENGTH_SHORT).show();
            mPage--;
        }
        // A null body adds nothing. An empty but non-null list also adds nothing, and does not
        // step mPage back.
        if (data.getBody() != null)
            for (RespGifDetailList.BodyBean bean : data.getBody()) {
                mData.add(new ItemMate(R.layout.view_emoji_detail_item, bean));
            }
        // After a first page the first item's flag is set true; a load-more appends its items
        // and keeps the selection the user made.
        if (mPage == 0 && mData.size() > 0)//默认第一个表情详情是选中的
            ((RespGifDetailList.BodyBean) mData.get(0).getmData()).setSelected(true);
        // A full refresh is used because a page 0 response may have removed rows as well as added
        // them.
        mAdapter.notifyDataSetChanged();
        // The empty state only follows a null body on page 0. A page 0 with an empty list keeps
        // the content view.
        if (mPage == 0 && data.getBody() == null) {
            mViewHolder.stateLayout.showEmpty();
        }
    }

    private void initRecycler() {
        // setData edits mData and then notifies this adapter, so convert always reads from the
        // same list.
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) data.getmData();
                // Runs on every bind. Binding the selected row is what loads the preview and sets
                // mSelectItemData, so a new selection takes effect when its row is rebound.
                setSelectedItem(holder.getmView(), bean.isSelected(), bean);

                String url = "http://res.emojicdn.example/data/" + bean.getEmUrl() + "@T.gif";
                if (bean.getEmUrl().contains("http")) {
                    url = bean.getEmUrl();
                }

                mBitmapUtils.load(holder.getImageView(R.id.image_view), url);
                holder.getTextView(R.id.text_view).setText(bean.getEmName());
            }
        };
        // Four columns per row.
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 4);
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        mViewHolder.recyclerView.setItemAnimator(null);
        mViewHolder.recyclerView.setAnimation(null);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) data.getmData();
                // A tap on the row that is already selected does nothing. Otherwise every selected
                // row is cleared and notified, and then this one is selected and rebound, which
                // triggers selectItem through convert.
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
                // Setting mPage to 0 makes setData clear the list and reselect the first item.
                mPage = 0;
                getData(mPage);
            }
        });

        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // mPage is advanced before the request. setData steps it back if the page comes
                // back empty, and onFailure if the request fails.
                mPage++;
                getData(mPage);
            }
        });

        mViewHolder.imageStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is selected until the list has loaded.
                if (mSelectItemData == null) return;
                // Attaching to the window happens once, on the first star click.
                if (mSmallBang == null)
                    mSmallBang = SmallBang.attach2Window(ActivityEmojiDetail.this);
                startCollect(view);
            }
        });

        mViewHolder.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityEmojiDetail.this, "分享更多");
                AnimUtils.ScaleAnim(view);
                // The SDK is initialised on every share tap, before the share parameters are
                // built.
                ShareSDK.initSDK(ActivityEmojiDetail.this);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("51表情屋");
                sp.setText("表情随心所欲，聊天只会更有趣！" + "http://www.emojihome.example/");
                sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                sp.setTitleUrl("http://www.emojihome.example/");
                sp.setUrl("http://www.emojihome.example/");
                sp.setSite("51表情屋");
                sp.setSiteUrl("http://www.emojihome.example/");

                // The share sheet gets the "@T.gif" form of the address, while the two send
                // buttons use "@G.gif".
                String url = "http://res.emojicdn.example/data/" + mSelectItemData.getEmUrl() + "@T.gif";
                if (mSelectItemData.getEmUrl().contains("http")) {
                    url = mSelectItemData.getEmUrl();
                }

                // The sheet is set up inside rootView with the fixed parameters above and the
                // selected emoji's address.
                ShareSweetUtils.getShareInstance().setupViewpager(mViewHolder.rootView, ActivityEmojiDetail.this, sp, url);
                ShareSweetUtils.getShareInstance().showOrClose();

            }
        });

        mViewHolder.textCollectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collectedAll runs only once the scale animation ends. It is passed the negation
                // of mCollectedState, so successive taps switch between collecting and
                // uncollecting everything.
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        collectedAll(!mCollectedState);
                    }
                });
            }
        });

        mViewHolder.textSendQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityEmojiDetail.this, "分享到QQ");
                String url = "http://res.emojicdn.example/data/" + mSelectItemData.getEmUrl() + "@G.gif";
                if (mSelectItemData.getEmUrl().contains("http")) {
                    url = mSelectItemData.getEmUrl();
                }

                // initSDK is called before getInstance on every send, the same as in the other
                // send handler.
                ShareSDKUtils.initSDK(ActivityEmojiDetail.this);
                // The final argument chooses the share target for ShareSDKUtils.
                ShareSDKUtils.getInstance().shareImg(ActivityEmojiDetail.this, url, ShareSDKUtils.QQ_2);
            }
        });

        mViewHolder.textSendWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItemData == null) return;
                TCAgent.onEvent(ActivityEmojiDetail.this, "分享到微信");
                String url = "http://res.emojicdn.example/data/" + mSelectItemData.getEmUrl() + "@G.gif";
                if (mSelectItemData.getEmUrl().contains("http")) {
                    url = mSelectItemData.getEmUrl();
                }

                ShareSDKUtils.initSDK(ActivityEmojiDetail.this);
                // Differs from the other send handler only in the event name and the target
                // constant.
                ShareSDKUtils.getInstance().shareImg(ActivityEmojiDetail.this, url, ShareSDKUtils.WECHAT);
            }
        });
    }

    private void startCollect(View view) {
        // The star's selected state, set by updateCollectInf, is the stored favorite flag. It is
        // flipped and written, then read back from the database, so the star and its label show
        // what was actually stored.
        boolean collected = mViewHolder.imageStar.isSelected();
        saveToDb(!collected, mSelectItemData);//点击后要更改它的状态
        updateCollectInf(mSelectItemData);

        // Both animation callbacks are empty, so nothing waits for the animation to end.
        mSmallBang.bang(view, 40, new SmallBangListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        });
    }

    private void collectedAll(final boolean collected) {
        // The database writes run in the background. onPostExecute, on the main thread, updates
        // only mCollectedState, the toast and the textCollectAll label.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                for (ItemMate item : mData) {
                    RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) item.getmData();
                    // saveToDb skips beans already in the requested state, so repeating a
                    // collect-all adds no duplicate rows.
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
     * 设置选中
     */
    private void setSelectedItem(View view, boolean selected, RespGifDetailList.BodyBean bean) {
        // The else case matters as well: rows are reused, so a non-selected bind must clear the
        // highlight and hide the check mark.
        view.findViewById(R.id.layout_content).setSelected(selected);
        view.findViewById(R.id.image_check).setVisibility(selected ? View.VISIBLE : View.GONE);

        // Only a selected bind changes mSelectItemData. Binding a deselected row leaves the last
        // selection in place.
        if (selected) {
            selectItem(bean);
            mSelectItemData = bean;
        }
    }

    /**
     * 选中了一张表情详情
     */
    private void selectItem(final RespGifDetailList.BodyBean bean) {
        // The preview uses the "@G.gif" form of the address, or emUrl as it is when it contains
        // "http".
        String url = "http://res.emojicdn.example/data/" + bean.getEmUrl() + "@G.gif";
        if (bean.getEmUrl().contains("http")) {
            url = bean.getEmUrl();
        }

        // The listener is replaced on each selection and captures this bean. The size is stored on
        // the bean and shown in whole KB by integer division, so 5000 bytes shows as 4KB.
        mFrescoHelper.setOnLoadListener(new FrescoHelper.OnLoadListener() {
            @Override
            public void onDownloadCompleted(long size) {
                ULog.e("size:" + size);
                bean.setFlieSize(size);
                mViewHolder.textMsg.setText((size / 1024) + "KB 已发送" + bean.getSendCount() + "次");
            }
        });
        mFrescoHelper.load(mViewHolder.imageThumb, url);
        mViewHolder.textName.setText(bean.getEmName());

        // Refreshes the star and its label for the newly selected emoji.
        updateCollectInf(bean);
    }

    /**
     * 保存表情包详情到SqLite
     */
    private void saveToDb(boolean isCollect, RespGifDetailList.BodyBean bean) {
        // The same table name that isCollected queries.
        String tableName = RespGifDetailList.BodyBean.class.getSimpleName();
        if (isCollect) {
            // The existence check, matched by emId, keeps the same emoji from being inserted
            // twice.
            if (!isCollected(bean)) {//如果没有被收藏
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("emUrl", bean.getEmUrl());
                cv.put("emName", bean.getEmName());
                cv.put("sendCount", bean.getSendCount());
                cv.put("pkId", bean.getPkId());
                cv.put("pkName", bean.getPkName());
                cv.put("emId", bean.getEmId());
                // isSelected and flieSize are stored as the bean holds them at this moment.
                cv.put("isSelected", bean.isSelected());
                cv.put("flieSize", bean.getFlieSize());
                db.insert(tableName, "", cv);
            }
        } else {
            if (isCollected(bean)) {//如果已被收藏
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                // Removes every row whose emId equals this bean's. SQLite accepts == as equality.
                db.delete(tableName, "emId" + "==?", new String[]{bean.getEmId() + ""});
            }
        }
    }

    /**
     * 查询指定表情在表里是否存在
     */
    private boolean isCollected(RespGifDetailList.BodyBean bean) {
        // Reads the whole table and compares emId row by row, so the cost grows with the number of
        // favorites. If the emId column is absent, the result is false.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String tableName = RespGifDetailList.BodyBean.class.getSimpleName();
        Cursor cursor = db.rawQuery("select * from " + tableName, null);
        // On an empty table getCount is 0, so the loop never reads the cursor.
        cursor.moveToFirst();
        int columnsIndex = getColumnsIndex(cursor, "emId");
        if (columnsIndex >= 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                long emId = cursor.getLong(columnsIndex);
                if (emId == bean.getEmId()) {
                    // Cursor and database are closed before returning on a match, and after the
                    // loop when there is none.
                    cursor.close();
                    db.close();
                    return true;
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return false;
    }

    //获取列名为columnsName的列位置
    private int getColumnsIndex(Cursor cursor, String columnsName) {
        // Searches the column names in order and returns the first exact, case-sensitive match, or
        // -1 when there is none.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getColumnName(i).equals(columnsName))
                return i;
        }
        return -1;
    }

    /**
     * 更新收藏标记
     */
    private void updateCollectInf(RespGifDetailList.BodyBean bean) {
        // Queries the database on every call instead of caching the result, so the star reflects
        // writes from saveToDb straight away.
        boolean collected = isCollected(bean);
        mViewHolder.imageStar.setSelected(collected);
        mViewHolder.textFavorites.setText(collected ? "已收藏" : "收藏表情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing that every getData call starts.
        TCAgent.onPageEnd(this,"表情详情列表");
    }

    /**
     * The fields are package-private so that ActivityEmojiDetail$ViewHolder$$ViewBinder in this
     * package can assign and clear them.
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
            // Each @Bind id is looked up in the activity's views, so the activity's content must
            // already contain all fifteen ids.
            ButterKnife.bind(this, activity);
        }
    }
}
