/*
 * Builds the featured tab. initView finds the views, creates a four-column grid adapter with
 * ChoiceHeadView as its header, wires clicks and starts loading. Both the cached and the network
 * RespChoice from HttpHelper go through setData, which lets the header take its share of home
 * entries and puts the rest into mData for the grid. A failed load shows the offline state, and a
 * tap on it retries. A tap on a header tile or a grid tile plays a scale animation and then opens
 * the pack screen.
 */
package com.taltarex.module.emotion.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.taltarex.entity.response.RespChoice;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActivityCollectAllDetail;
import com.taltarex.module.emotion.house.views.ChoiceHeadView;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.widgets.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选: the banners and tiles of ChoiceHeadView as the header, the rest of home as a grid below.
 */
public class FragmentChoice extends ADynamicBaseSubFragment implements ITabMonitor {

    /**
     * One shared instance while alive; set by getInstance and cleared only in onDestroy of that
     * same instance.
     */
    private static FragmentChoice sFragment;

    private StateLayout mStateLayout;
    private RecyclerView mRecyclerView;
    private ChoiceHeadView mHeadView;
    private MultiRecyclerAdapter mAdapter;
    /**
     * setData clears and refills this list in place, then notifies the adapter, which was built
     * with it.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private ABitmapUtils mBitmapUtils;

    public FragmentChoice(Object tag) {
        super(tag);
    }

    public FragmentChoice() {
        super();
    }

    /**
     * Only the first call reads args; later calls return the cached fragment, until it is destroyed
     * with its activity.
     */
    public static FragmentChoice getInstance(Bundle args) {
        // Bundle.getString returns null for a missing title, and that null becomes the tag; args
        // itself must be non-null on the first call.
        if (sFragment == null) {
            sFragment = new FragmentChoice(args.getString("title"));
        }
        return sFragment;
    }

    /**
     * The cached fragment goes with its activity, so it keeps neither its views nor that activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the cached instance clears the cache; one built through a public constructor leaves
        // it set.
        if (sFragment == this) {
            sFragment = null;
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_emoji_choice;
    }

    @Override
    public void initView() {
        mStateLayout = (StateLayout) getCurrentView().findViewById(R.id.state_layout);
        mRecyclerView = (RecyclerView) getCurrentView().findViewById(R.id.recycler_view);
        mBitmapUtils = BitmapHelper.getBitmapUtils(getContext());
        // Order matters: bindEvent uses mHeadView and mAdapter made in initRecycler, and loaded
        // data goes to both, so loading starts last.
        initRecycler();
        bindEvent();
        getData();
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespChoice.BodyBean.HomeBean bean = (RespChoice.BodyBean.HomeBean) data.getmData();
                // The cover path wins; an empty or null one falls back to imgUrl.
                String url = TextUtils.isEmpty(bean.getCoverUrl()) ? bean.getImgUrl() : bean.getCoverUrl();
                // The full address is a fixed prefix, the chosen path and a fixed suffix.
                mBitmapUtils.load(holder.getImageView(R.id.image_view), "http://res.cdn.example/data/" + url + "@T.gif");
                holder.getTextView(R.id.text_view).setText(TextUtils.isEmpty(bean.getTitle()) ? bean.getPackageName() : bean.getTitle());
            }
        };
        // Four columns; the same manager goes to the adapter for the header and to the
        // RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mHeadView = new ChoiceHeadView(getContext());
        mAdapter.setHeaderAndFooter(manager, mHeadView, null);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void bindEvent() {
        mHeadView.setmOnItemClickListener(new ChoiceHeadView.OnItemClickListener() {
            // The banners carry only an image and a description, so they open nothing.
            @Override
            public void onBanner1Click(View view, RespChoice.BodyBean.Banners1Bean bean) {
            }

            @Override
            public void onBanner2Click(View view, RespChoice.BodyBean.Banners2Bean bean) {
            }

            @Override
            public void onBanner3Click(View view, RespChoice.BodyBean.Banners3Bean bean) {
            }

            @Override
            public void onItemClick(View view, RespChoice.BodyBean.HomeBean bean) {
                openPackage(view, bean);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                openPackage(view, (RespChoice.BodyBean.HomeBean) data.getmData());
            }
        });
    }

    /**
     * Opens the pack with the extras that ActivityEmojiList gives it.
     */
    private void openPackage(View view, final RespChoice.BodyBean.HomeBean bean) {
        // The activity starts only in onOver, after the scale animation on the tapped view ends.
        AnimUtils.ScaleAnim(view, new AnimListener() {
            @Override
            public void onOver(View v) {
                super.onOver(v);
                Intent intent = new Intent(getActivity(), ActivityCollectAllDetail.class);
                // The title extra carries packageName, not the tile caption, and collectUrl
                // carries coverUrl even when it is empty.
                intent.putExtra("id", bean.getPackageId());
                intent.putExtra("name", bean.getPackageName());
                intent.putExtra("type", Const.GIF_PACKAGE);
                intent.putExtra("collectUrl", bean.getCoverUrl());
                intent.putExtra("title", bean.getPackageName());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        HttpHelper.getChoiceList(getContext(), new OnHttpListener<RespChoice>() {
            @Override
            public boolean onCacheLoaded(RespChoice data) {
                // A cached response fills header and grid without touching the state layout; only
                // onSuccess switches it to content.
                setData(data);
                return false;
            }

            @Override
            public void onSuccess(RespChoice data) {
                mStateLayout.showContent();
                setData(data);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Shows the offline view with a tap-to-retry listener; each failure sets a new
                // listener in place of the old one.
                mStateLayout.showOffline();
                mStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry shows progress first and then reloads through the same flow,
                        // so a second failure returns to the offline view.
                        mStateLayout.showProgress();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * The header takes as many home entries as it has tiles; the grid gets the rest.
     */
    private void setData(RespChoice data) {
        // The header takes entries first and returns the index where the grid begins: with 11
        // entries and 4 in the header, indices 4 to 10 become seven grid tiles. A return of
        // home.size() or more leaves the grid empty.
        int start = mHeadView.setData(data);
        // Cleared before refilling, so a network result that follows a cached one does not append
        // twice.
        mData.clear();
        List<RespChoice.BodyBean.HomeBean> home = data.getBody().getHome();
        for (int i = start; i < home.size(); i++) {
            mData.add(new ItemMate(R.layout.view_emoji_choice_list_item, home.get(i)));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * No per-tab work: data loads only in initView and on a retry tap.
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
