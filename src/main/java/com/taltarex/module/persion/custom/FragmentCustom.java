/*
 * Shows a screen of four tappable tiles. Each tap plays a scale animation, and only when it ends
 * opens the next screen. Tiles 0 to 2 open ActivityCustomDetail with a display name and a Const
 * type. Tile 3 opens ActivityImport. A static instance is shared through getInstance and cleared
 * in onDestroy. initView must run after the layout from getFragmentView exists, because it builds
 * the ViewHolder from getCurrentView and then attaches the listeners.
 */
package com.taltarex.module.persion.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.core.Const;
import com.taltarex.core.ITabMonitor;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.persion.favorites.ActivityCustomDetail;

/**
 * 自制表情界面
 */
public class FragmentCustom extends ADynamicBaseSubFragment implements ITabMonitor {
    /**
     * Assigned in initView and null before it, so bindEvent and the tile fields can only be used
     * after initView.
     */
    private ViewHolder mViewHolder;
    /**
     * Held statically, so one instance serves every caller until it is destroyed with its host.
     */
    private static FragmentCustom sFragment;

    public FragmentCustom(Object tag) {
        super(tag);
    }

    public FragmentCustom() {
        super();
    }

    /**
     * Only the first call reads args. Later calls return the cached fragment and ignore their
     * args, until that fragment is destroyed. args must be non-null on a call that creates one.
     */
    public static FragmentCustom getInstance(Bundle args) {
        // Example: a first call with a "title" of "A" creates the fragment tagged "A". A later
        // call with "B" still returns the "A" fragment.
        if (sFragment == null) {
            String tag = args.getString("title");
            sFragment = new FragmentCustom(tag);
        }
        return sFragment;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_custom;
    }

    @Override
    public void initView() {
        // Binding happens here, against the view returned by getCurrentView, so the four tile
        // fields are filled before bindEvent reads them.
        mViewHolder = new ViewHolder(getCurrentView());
        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.layoutItem0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Navigation sits in onOver, so it waits for the scale animation to finish rather
                // than firing on the tap itself.
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent intent = new Intent(getActivity(), ActivityCustomDetail.class);
                        intent.putExtra("name", "情侣表情");
                        // Tiles 0 to 2 use identical code apart from the "name" and "type" extras.
                        // A new category tile can follow the same pattern with its own Const
                        // value.
                        intent.putExtra("type", Const.CUSTOM_LOVER);
                        startActivity(intent);
                    }
                });
            }
        });

        mViewHolder.layoutItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent intent = new Intent(getActivity(), ActivityCustomDetail.class);
                        intent.putExtra("name", "有趣表情");
                        intent.putExtra("type", Const.CUSTOM_FUNNY);
                        startActivity(intent);
                    }
                });
            }
        });

        mViewHolder.layoutItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent intent = new Intent(getActivity(), ActivityCustomDetail.class);
                        intent.putExtra("name", "暴走漫画");
                        intent.putExtra("type", Const.CUSTOM_CRAZY);
                        startActivity(intent);
                    }
                });
            }
        });

        mViewHolder.layoutItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Unlike the other three tiles, this one starts its activity without any
                        // extras.
                        startActivity(new Intent(getActivity(), ActivityImport.class));
                    }
                });
            }
        });

    }

    /**
     * The tab and view lifecycle callbacks are empty, so switching tabs changes no state here.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再缓存，避免持有已销毁的界面
        if (sFragment == this) {
            sFragment = null;
        }
    }

    /**
     * A non-static inner class, so each holder is tied to the fragment that created it. Its fields
     * are package-private so the ViewBinder in the same package can assign them.
     */
    public class ViewHolder {
        @Bind(R.id.layout_item_0)
        LinearLayout layoutItem0;
        @Bind(R.id.layout_item_1)
        LinearLayout layoutItem1;
        @Bind(R.id.layout_item_2)
        LinearLayout layoutItem2;
        @Bind(R.id.layout_item_3)
        LinearLayout layoutItem3;

        ViewHolder(View view) {
            // ButterKnife looks up the matching ViewBinder and fills the four @Bind fields from
            // this view.
            ButterKnife.bind(this, view);
        }
    }

}
