/*
 * Shows the GIF entries of one type, read from the intent, as a header of three cells above a
 * four-column grid, loaded page by page over HTTP. getData records the page and requests it. Its
 * callbacks pass each response to setData, which resets state on page 0, appends later bodies to
 * mRespGifList, fills the header from the first page and adds the rest to mData as grid items.
 * Pulling to refresh reloads page 0, and pulling to load more asks for the next page. Header and
 * grid taps go through nextActivity, which opens a list or detail screen for that entry.
 */
package com.taltarex.module.emotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.taltarex.entity.response.RespGifList;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmojiClassList extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_class_list;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, through the generated binder, from
     * the activity's views; each bound id must exist in the layout.
     */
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

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;

    /**
     * Entry type from the intent, -1 when the extra is absent; every request sends it, and
     * nextActivity switches on it.
     */
    private int mType;

    private ABitmapUtils mBitmapUtils;

    @Override
    protected void initView() {
        TCAgent.onPageStart(this, "更多表情列表");
        mViewHolder = new ViewHolder(this);
        mType = getIntent().getIntExtra("type", -1);
        mBitmapUtils = BitmapHelper.getBitmapUtils(this);
        // Const.COLORS must hold at least four colours for these indexes.
        mViewHolder.layoutRefresh.setColor(Const.COLORS[0],Const.COLORS[1],Const.COLORS[2],Const.COLORS[3]);

        // A negative type stops setup here, with no adapter, listeners or request, so only the
        // layout and refresh colours are set.
        if (mType < 0) return;

        // initRecycler must run before bindEvent, because bindEvent uses mAdapter and mHeaderView,
        // which are created there.
        initRecycler();
        bindEvent();
        getData(0);
    }

    private void bindEvent() {
        mViewHolder.mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unlike the other taps, back finishes at once without waiting for the animation
                // to end.
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, final int position, ItemMate itemMate) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        // the first three entries are shown in the header, so list items start at index 3
                        nextActivity(position + 3);
                    }
                });
            }
        });
        mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, which makes setData clear the grid and the stored
                // response.
                getData(0);
            }
        });
        mViewHolder.layoutRefresh.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request. setData steps it back when the response
                // has no body, and onFailure when it fails, so the next load asks for the same page
                // again.
                mPage++;
                getData(mPage);
            }
        });
        // Header cells 0, 1 and 2 map directly to body indexes 0, 1 and 2 of the first page.
        mHeaderView.findViewById(R.id.layout_item_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        nextActivity(0);
                    }
                });
            }
        });
        mHeaderView.findViewById(R.id.layout_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        nextActivity(1);
                    }
                });
            }
        });
        mHeaderView.findViewById(R.id.layout_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        nextActivity(2);
                    }
                });
            }
        });
    }

    /**
     * position indexes the accumulated response body. Header cells are 0 to 2, and grid cells are
     * offset by 3. Only types 1 and 2 open a screen; any other type, or a header cell that a first
     * page of fewer than three entries left empty, does nothing.
     */
    private void nextActivity(int position) {
        if (position >= mRespGifList.getBody().size()) return;
        switch (mType) {
            // A package entry opens the list screen with its type id, and its name as the title.
            case Const.GIF_PACKAGE: {
                Intent intent = new Intent(this, ActivityEmojiList.class);
                intent.putExtra("typeId", mRespGifList.getBody().get(position).getTypeId());
                intent.putExtra("title", mRespGifList.getBody().get(position).getTypeName());
                startActivity(intent);
            }
            break;
            // A type entry opens the detail screen with its id, its name and the type constant.
            case Const.GIF_TYPE: {
                Intent intent = new Intent(this, ActivityEmojiDetail.class);
                intent.putExtra("id", mRespGifList.getBody().get(position).getTypeId());
                intent.putExtra("name", mRespGifList.getBody().get(position).getTypeName());
                intent.putExtra("type", Const.GIF_TYPE);
                startActivity(intent);
            }
            break;
        }

    }

    /**
     * mData is given to the adapter when it is built; setData changes it and then calls
     * notifyDataSetChanged. When the first page has at least three entries, grid item k stands for
     * body index k plus 3.
     */
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mData = new ArrayList<>();

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder viewHolder, int position, ItemMate itemMate) {
                // Each grid item carries one body entry, which setData wrapped in an ItemMate.
                final RespGifList.BodyBean item = ((RespGifList.BodyBean) itemMate.getmData());

                // The image address is the fixed media prefix, then the entry's url, then the
                // @T.gif suffix, the same form the header images use.
                mBitmapUtils.load(viewHolder.getImageView(R.id.image_view), "http://media.emoji.example/data/" + item.getUrl() + "@T.gif");
                viewHolder.getTextView(R.id.text_view).setText(item.getTypeName());

            }
        };
        // The grid has four columns; the header is registered with the same manager, with no
        // footer.
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 4);
        mHeaderView = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_emoji_class_list_header, null);
        mAdapter.setHeaderAndFooter(manager, mHeaderView, null);

        mViewHolder.mRecyclerView.setLayoutManager(manager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Page of the latest request, starting at 0. It is stepped back on an empty body or a failed
     * later page, and reaches -1 when the first page has no body.
     */
    private int mPage = 0;

    private void getData(int page) {
        // The page is stored before the request because the callbacks read mPage, not the
        // parameter, to tell a first page from a later one.
        mPage = page;
        HttpHelper.getGifList(getBaseContext(), mType, mPage, new OnHttpListener<RespGifList>() {
            @Override
            public boolean onCacheLoaded(RespGifList data) {
                // Only a cached first page is shown; a later one would be appended twice.
                if (mPage == 0) {
                    setData(data);
                }
                return false;
            }

            @Override
            public void onSuccess(RespGifList data) {
                // Content is shown before setData, which may then switch to the empty state for an
                // empty first page.
                mViewHolder.stateLayout.showContent();
                setData(data);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Both spinners stop on failure, whichever one was running.
                mViewHolder.layoutRefresh.setRefreshing(false);
                mViewHolder.layoutRefresh.setLoading(false);
                // A failure past page 0 keeps the list, shows a toast and steps the page back. A
                // failure on page 0 switches to the offline state, and tapping that state retries
                // from page 0.
                if (mPage > 0) {
                    Toast.makeText(ActivityEmojiClassList.this, "没有更过数据", Toast.LENGTH_SHORT).show();
                    mPage--;
                } else {
                    mViewHolder.stateLayout.showOffline();
                    // Each page-0 failure sets a new retry listener in place of the previous one.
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

    /**
     * Response built up from every page loaded since the last page 0; its body list grows by
     * addAll, and nextActivity indexes it.
     */
    private RespGifList mRespGifList;
    private View mHeaderView;

    private void setData(RespGifList data) {
        // Page 0 drops both the grid items and the stored response, so a refresh does not add to
        // old results.
        if (mPage == 0) {
            mData.clear();
            mRespGifList = null;
        }

        if (data.getBody() == null) {
            mPage--;
        }
        // Until the stored response has a body, each response replaces it; after that, each later
        // body is appended. Example: page 0 with 10 entries leaves a body of 10, and page 1 with
        // 10 more makes it 20.
        if (mRespGifList != null && mRespGifList.getBody() != null) {
            if (data.getBody() != null) {
                mRespGifList.getBody().addAll(data.getBody());
            }
        } else {
            mRespGifList = data;
        }

        // Both spinners stop for every response, with or without a body.
        mViewHolder.layoutRefresh.setRefreshing(false);
        mViewHolder.layoutRefresh.setLoading(false);

        // With no body there is nothing for the header or the grid, so only the spinners are
        // stopped and the grid is refreshed; an empty first page, stepped back below zero, shows
        // the empty state.
        if (data.getBody() == null) {
            mAdapter.notifyDataSetChanged();
            if (mPage < 0) {
                mViewHolder.stateLayout.showEmpty();
            }
            return;
        }

        ImageView image_0 = (ImageView) mHeaderView.findViewById(R.id.image_0);
        ImageView image_1 = (ImageView) mHeaderView.findViewById(R.id.image_1);
        ImageView image_2 = (ImageView) mHeaderView.findViewById(R.id.image_2);
        TextView text_0 = (TextView) mHeaderView.findViewById(R.id.text_0);
        TextView text_1 = (TextView) mHeaderView.findViewById(R.id.text_1);
        TextView text_2 = (TextView) mHeaderView.findViewById(R.id.text_2);

        // The header shows entries 0, 1 and 2 of the first page, those it has; a later page
        // leaves it as it is.
        int header = (mPage == 0) ? data.getBody().size() : 0;
        if (header > 0) mBitmapUtils.load(image_0, "http://media.emoji.example/data/"+data.getBody().get(0).getUrl() + "@T.gif");
        if (header > 1) mBitmapUtils.load(image_1, "http://media.emoji.example/data/"+data.getBody().get(1).getUrl() + "@T.gif");
        if (header > 2) mBitmapUtils.load(image_2, "http://media.emoji.example/data/"+data.getBody().get(2).getUrl() + "@T.gif");
        if (header > 0) text_0.setText(data.getBody().get(0).getTypeName());
        if (header > 1) text_1.setText(data.getBody().get(1).getTypeName());
        if (header > 2) text_2.setText(data.getBody().get(2).getTypeName());

        // on the first page the first three entries go to the header
        int start = (mPage == 0) ? 3 : 0;
        // Example: a first page of 10 entries adds grid items for body indexes 3 to 9, seven in
        // all; a second page of 10 adds all ten, making seventeen grid items over twenty body
        // entries. A first page of 2 adds none.
        for (int i = start; i < data.getBody().size(); i++) {
            mData.add(new ItemMate(R.layout.view_emoji_class_list_item, data.getBody().get(i)));
        }
        mAdapter.notifyDataSetChanged();
        // A body that is present but empty on page 0 shows the empty state; a missing body was
        // handled above.
        if (mPage == 0 && data.getBody().isEmpty()) {
            mViewHolder.stateLayout.showEmpty();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics page timing that initView started, which runs even when a negative
        // type stopped setup early.
        TCAgent.onPageEnd(this, "更多表情列表");
    }
}
