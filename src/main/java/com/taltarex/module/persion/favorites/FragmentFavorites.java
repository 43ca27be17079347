/*
 * Shows the emojis stored in a local SQLite table as a four-column grid, where the user can pick
 * one to preview and share, or pick several to remove. initView builds the holder, adapter and
 * listeners. setData then reads one page in the background through getDataFromDb and merges it
 * into mData on the main thread. Selection lives in each bean's selected flag: binding a selected
 * row calls selectItem, which sets mSelectedBodyBean and fills the header that the two share
 * buttons read. The parent fragment's edit button switches clicks between single and multiple
 * selection, and uncollectedAll deletes the selected rows through saveToDb and isCollected before
 * reloading.
 */
package com.taltarex.module.persion.favorites;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.facebook.drawee.view.DraweeView;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.utils.FrescoHelper;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.Const;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.persion.FragmentPersion;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.ShareSDKUtils;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavorites extends ADynamicBaseSubFragment implements ITabMonitor {
    /**
     * Base for emUrl values that do not contain "http". convert, selectItem and both share buttons
     * join this base, the emUrl and a suffix; an emUrl that contains "http" is used unchanged.
     */
    private static final String IMG_URL = "http://res.emoji.example/data/";

    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mData = new ArrayList<>();

    private ViewHolder mViewHolder;

    private ABitmapUtils mBitmapUtils;
    private FrescoHelper mFrescoHelper;
    /**
     * The bean shown in the header and sent by the share buttons. It stays null until a selected
     * row has been bound, and the share buttons do nothing while it is null.
     */
    private RespGifDetailList.BodyBean mSelectedBodyBean;

    private int mGifId;
    private int mGifType;
    /**
     * When false, a click selects a single row. When true, clicks toggle rows for a bulk delete.
     * Only the parent fragment's edit button changes it.
     */
    private boolean mEditMode = false;//是否在编辑

    /**
     * Zero-based page index. With mPageSize 16, page 2 reads 16 rows from offset 32.
     */
    private int mPage;
    private int mPageSize = 16;
    /**
     * Created in initView before the first setData; every read, insert and delete goes through it.
     */
    private DataBaseHelper mDbHelper = null;


    public FragmentFavorites(Object tag) {
        super(tag);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_emoji_favorites;
    }

    @Override
    public void initView() {
        // Must come first, because every later step reads its views through the holder.
        mViewHolder = new ViewHolder(getCurrentView());
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0], Const.COLORS[1], Const.COLORS[2], Const.COLORS[3]);
        mBitmapUtils = BitmapHelper.getBitmapUtils(getContext());

        mFrescoHelper = new FrescoHelper(getContext());

        // The progress state stays until the first setData finishes and calls showContent.
        mViewHolder.stateLayout.showProgress();

        mDbHelper = new DataBaseHelper(getContext(), "51House.db");

        // initRecycler must run before bindEvent, which attaches the click listener to mAdapter.
        initRecycler();
        bindEvent();

        setData(true);

    }

    @Override
    public void onResumeView() {

    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate mate) {
                RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) mate.getmData();

                // Selection is bound first, so binding a selected row also refreshes the header
                // through selectItem.
                setSelectedItem(holder.getmView(), bean.isSelected(), bean);
                String imgPath = IMG_URL + bean.getEmUrl() + "@T.gif";
                if (bean.getEmUrl().contains("http")) {
                    imgPath = bean.getEmUrl();
                }
                mBitmapUtils.load(holder.getImageView(R.id.image_view), imgPath);

                holder.getTextView(R.id.text_view).setText(bean.getEmName());
            }
        };
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        // With no item animator, the many notifyItemChanged calls made on selection changes redraw
        // rows in place.
        mViewHolder.recyclerView.setItemAnimator(null);
        mViewHolder.recyclerView.setAnimation(null);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Wires grid clicks, pull-to-refresh, load-more, the share, select-all and delete buttons, and
     * the parent fragment's edit button.
     */
    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate mate) {
                AnimUtils.ScaleAnim(view);
                RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) mate.getmData();

                // Outside edit mode, every other selected row is cleared and notified first, so
                // one row ends up selected. In edit mode the click only flips this row.
                if (!mEditMode) {
                    for (int i = 0; i < mData.size(); i++) {
                        RespGifDetailList.BodyBean rowBean = (RespGifDetailList.BodyBean) mData.get(i).getmData();
                        if (rowBean.isSelected()) {
                            rowBean.setSelected(false);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                    bean.setSelected(true);
                } else {
                    bean.setSelected(!bean.isSelected());
                }
                mAdapter.notifyItemChanged(position);
            }
        });

        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page and replaces the list.
                mPage = 0;
                setData(true);
            }
        });
        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more moves to the next page before reading; setData steps mPage back if
                // that page comes back empty.
                mPage++;
                setData(false);
            }
        });

        mViewHolder.textSendQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shared until a row has been selected. ShareSDK is initialised on
                // every press, before the image path is built.
                if (mSelectedBodyBean == null) {
                    return;
                }
                ShareSDK.initSDK(getActivity());
                String imgPath = IMG_URL + mSelectedBodyBean.getEmUrl() + "@G.gif";
                if (mSelectedBodyBean.getEmUrl().contains("http")) {
                    imgPath = mSelectedBodyBean.getEmUrl();
                }
                ShareSDKUtils.getInstance().shareImg(getActivity(), imgPath, ShareSDKUtils.QQ_2);
            }
        });

        mViewHolder.textSendWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedBodyBean == null) {
                    return;
                }
                ShareSDK.initSDK(getActivity());
                // The share target differs from the other button only in the ShareSDKUtils
                // constant passed.
                String imgPath = IMG_URL + mSelectedBodyBean.getEmUrl() + "@G.gif";
                if (mSelectedBodyBean.getEmUrl().contains("http")) {
                    imgPath = mSelectedBodyBean.getEmUrl();
                }
                ShareSDKUtils.getInstance().shareImg(getActivity(), imgPath, ShareSDKUtils.WECHAT);
            }
        });

        mViewHolder.textSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // Marks only the rows already loaded into mData; pages not yet loaded are not
                // touched.
                for (int i = 0; i < mData.size(); i++) {
                    RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) mData.get(i).getmData();
                    bean.setSelected(true);
                    mAdapter.notifyItemChanged(i);
                }
            }
        });

        mViewHolder.textDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                uncollectedAll();
            }
        });

        // The edit button belongs to the parent fragment and is reached through its static
        // instance. If that instance is null when bindEvent runs, edit mode can never be turned
        // on.
        if (FragmentPersion._fragmentPersion != null) {
            FragmentPersion._fragmentPersion.mTextEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnimUtils.ScaleAnim(view);
                    // LEFT is the drawer state paired with edit mode here. From LEFT, a press
                    // draws the menu right, sets the label to "编辑" and leaves edit mode; from any
                    // other state it draws left, shows "取消" and enters edit mode.
                    if (mViewHolder.viewDraw.getState() == BaseDrawView.STATE.LEFT) {
                        mViewHolder.viewDraw.drawMenuRight(null);
                        FragmentPersion._fragmentPersion.mTextEdit.setText("编辑");
                        mEditMode = false;
                    } else {
                        mViewHolder.viewDraw.drawMenuLeft(null);
                        FragmentPersion._fragmentPersion.mTextEdit.setText("取消");
                        mEditMode = true;
                    }


                    // Leaving edit mode clears every loaded row's selection.
                    if (!mEditMode) {
                        for (int i = 0; i < mData.size(); i++) {
                            RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) mData.get(i).getmData();
                            bean.setSelected(false);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the page at mPage in the background and merges it on the main thread: isRefresh true
     * replaces mData, and false appends to it.
     */
    private void setData(final boolean isRefresh) {
        new AsyncTask<Void, Void, List<RespGifDetailList.BodyBean>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Both indicators are cleared before the read and again after it.
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.layoutRefresh.setLoading(false);
            }

            @Override
            protected List<RespGifDetailList.BodyBean> doInBackground(Void... voids) {
                return getDataFromDb();
            }


            @Override
            protected void onPostExecute(List<RespGifDetailList.BodyBean> list) {
                super.onPostExecute(list);
                // The adapter's list is changed here on the main thread, never while it binds.
                if (isRefresh) {
                    mData.clear();
                }

                // Example: mPage is 1, load-more raises it to 2, and page 2 is empty, so mPage
                // goes back to 1 and the next load-more asks for page 2 again.
                if (!isRefresh && (list == null || list.size() == 0)) {
                    mPage--;
                }

                for (RespGifDetailList.BodyBean bean : list) {
                    mData.add(new ItemMate(R.layout.view_emoji_detail_item, bean));
                }

                // After each load, row 0 is marked selected, so the header gets a bean once the
                // grid binds. On load-more, row 0 is an existing row.
                if (mData.size() > 0) {
                    ((RespGifDetailList.BodyBean) mData.get(0).getmData()).setSelected(true);
                }

                mViewHolder.stateLayout.showContent();
                if (list == null || list.size() == 0) {
                    // An empty result on page 0 replaces the content just shown with the empty
                    // state.
                    if (mPage == 0) {
                        mViewHolder.stateLayout.showEmpty();
                    }
                    if (mPage > 0) {

                    }
                }
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.layoutRefresh.setLoading(false);

                // A full notify is used because a refresh can both remove and add rows.
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Sets both the row's look and the header. A selected row gets layout_content marked and
     * image_check shown, and selectItem runs again for it, so the header follows whichever
     * selected row was bound most recently.
     */
    private void setSelectedItem(View view, boolean isSelected, final RespGifDetailList.BodyBean bean) {
        view.findViewById(R.id.layout_content).setSelected(isSelected);
        view.findViewById(R.id.image_check).setVisibility(isSelected ? View.VISIBLE : View.GONE);

        if (isSelected) {
            selectItem(bean);
        }
    }

    /**
     * 将选中的表情展示在头部栏
     */
    private void selectItem(final RespGifDetailList.BodyBean bean) {
        mSelectedBodyBean = bean;
        // The header and the share buttons use the "@G.gif" form of the same path rule used in
        // convert.
        String imgPath = IMG_URL + bean.getEmUrl() + "@G.gif";
        if (bean.getEmUrl().contains("http")) {
            imgPath = bean.getEmUrl();
        }
        // When the header image finishes downloading, the size is stored on the bean and shown in
        // whole KB with the send count. For example, 5000 / 1024 gives "4KB", because integer
        // division drops the remainder.
        mFrescoHelper.setOnLoadListener(new FrescoHelper.OnLoadListener() {
            @Override
            public void onDownloadCompleted(long fileSize) {
                bean.setFlieSize(fileSize);
                mViewHolder.textMsg.setText(fileSize / 1024 + "KB 已发送" + bean.getSendCount() + "次");

            }
        });
        mFrescoHelper.load(mViewHolder.imageThumb, imgPath);

        mViewHolder.textName.setText(bean.getEmName());
        mViewHolder.textDescribe.setText(bean.getPkName());
    }


    /**
     * Off the main thread, deletes every row marked selected in the copied list, then shows a
     * toast and reloads with setData(true). That reload clears mData but reads at the current
     * mPage.
     */
    private void uncollectedAll() {
        new AsyncTask<Void, Void, Boolean>() {
            // A copy taken on the main thread: a reload may change mData while this runs.
            final List<ItemMate> mates = new ArrayList<>(mData);

            @Override
            protected Boolean doInBackground(Void... voids) {
                for (ItemMate mate : mates) {
                    RespGifDetailList.BodyBean bean = (RespGifDetailList.BodyBean) mate.getmData();
                    if (bean.isSelected()) {
                        saveToDb(false, bean);
                    }
                }
                // Returns true in every case; onPostExecute does not read the value.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                setData(true);
            }
        }.execute();
    }

    /**
     * The table name is the bean class's simple name, "BodyBean". With isCollection true, the
     * bean's fields are inserted only if isCollected finds no row with its emId. With false, a
     * bean that isCollected reports is deleted. This class passes only false.
     */
    private void saveToDb(boolean isCollection, RespGifDetailList.BodyBean bean) {
        String name = RespGifDetailList.BodyBean.class.getSimpleName();
        if (isCollection) {
            if (!isCollected(bean)) {
                SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("emId", bean.getEmId());
                cv.put("emUrl", bean.getEmUrl());
                cv.put("emName", bean.getEmName());
                cv.put("sendCount", bean.getSendCount());
                cv.put("pkId", bean.getPkId());
                cv.put("pkName", bean.getPkName());
                cv.put("isSelected", bean.isSelected());
                cv.put("flieSize", bean.getFlieSize());

                sqLiteDatabase.insert(name, "", cv);
            }

        } else {
            if (isCollected(bean)) {
                SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
                // A nonzero emId picks the row. For emId 0, rows are matched by emName and pkName
                // instead, e.g. emName "a" with pkName "b" deletes every row that has both values.
                if (bean.getEmId() != 0) {
                    sqLiteDatabase.delete(name, "emId==?", new String[]{bean.getEmId() + ""});
                } else {
                    sqLiteDatabase.delete(name, "emName==? and pkName==?", new String[]{bean.getEmName() + "", bean.getPkName() + ""});
                }

            }
        }

    }

    /**
     * 判断取要取消收藏的表情是否是收藏表情
     */
    private boolean isCollected(RespGifDetailList.BodyBean bean) {
        // Scans every row of the table and compares the emId column with the bean's emId, closing
        // the cursor and database on the first match. It returns false when the table has no emId
        // column. Only emId is compared, so for a bean with emId 0 the answer is true if any
        // stored row has emId 0.
        boolean collection = false;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String name = RespGifDetailList.BodyBean.class.getSimpleName();
        Cursor cursor = db.rawQuery("select * from " + name, null);
        // Puts the cursor on row 0; the loop then reads getCount rows, moving forward one row at a
        // time.
        cursor.moveToFirst();
        int index = getColumnsIndex(cursor, "emId");
        if (index >= 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                long emId = cursor.getLong(index);
                if (emId == bean.getEmId()) {
                    collection = true;
                    cursor.close();
                    db.close();
                    return collection;
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return collection;
    }


    /**
     * Linear search over the cursor's column names; returns -1 when the name is absent.
     */
    private int getColumnsIndex(Cursor cursor, String columnName) {
        int index = -1;
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getColumnName(i).equals(columnName)) {
                return i;
            }
        }
        return index;
    }

    private List<RespGifDetailList.BodyBean> getDataFromDb() {
        List<RespGifDetailList.BodyBean> list = mDbHelper.getListByClass(RespGifDetailList.BodyBean.class, false, mPage * mPageSize, mPageSize);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RespGifDetailList.BodyBean bean = list.get(i);
                // Stored rows carry an isSelected column written by saveToDb, so the flags are
                // reset here and onPostExecute decides which row starts selected.
                bean.setSelected(false);
            }
        }

        return list;
    }


    @Override
    public void onTabResume() {
        ULog.e("onTabResume");
        // Returning to the tab always restarts at page 0. The reload is skipped until initView has
        // built mViewHolder.
        mPage = 0;
        if (mViewHolder != null) {
            setData(true);
        }
    }

    @Override
    public void onTabPause() {
        ULog.e("onTabPause");
    }

    @Override
    public void onTabStop() {
        ULog.e("onTabStop");
    }

    /**
     * Holds the fragment's fixed views: the header, share buttons, grid, refresh and state
     * layouts, edit-mode buttons and drawer. The constructor fills them through ButterKnife, so
     * they are null until initView creates the holder.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
