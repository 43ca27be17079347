/*
 * Builds a header from one RespChoice response: a carousel with one dot per slide and a caption, a
 * second banner split into left and right tap halves, a third banner, and a list of item cells
 * filled from the home entries. setData must run before any tap or page change arrives, because
 * those handlers read mData and the banner lists. Item cells are found by walking the list layout
 * for LinearLayouts tagged "item", and they are filled in walk order, with mIndex as the shared
 * cursor into the home list. Taps go to a single OnItemClickListener, which may be null.
 */
package com.taltarex.module.emotion.house.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.RespChoice;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.widgets.CustomAutoCarrouseView;
import com.taltarex.widgets.CustomRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceHeadView extends BaseLayout {

    /**
     * Created once in initView and reused by every later setData.
     */
    private ViewHolder mViewHolder;
    private ABitmapUtils mBitmapUtils;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The last response passed to setData; the carousel callbacks read its banners1 list by page
     * index.
     */
    private RespChoice mData;
    /**
     * The cursor into the home list while cells are filled; after setDataList it equals the number
     * of tagged cells visited.
     */
    private int mIndex = 0;


    public ChoiceHeadView(Context context) {
        super(context);
        // The bitmap loader is fetched before the views are bound, since every later load in
        // setData goes through it.
        initBitmapUtils();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_emoji_choice_header;
    }

    private void initBitmapUtils() {
        mBitmapUtils = BitmapHelper.getBitmapUtils(getContext());
    }

    private void initView() {
        // The null check keeps the first holder, so views are bound only once even when initView
        // runs again.
        if (mViewHolder == null) {
            mViewHolder = new ViewHolder(this);
        }
        bindEvent();
    }

    private void bindEvent() {
        // Only the carousel gets its listener here; the second banner, the third banner and the
        // item cells get theirs each time data is set.
        mViewHolder.imageBanner1.setOnPagerListener(new CustomAutoCarrouseView.OnPagerListener() {
            @Override
            public void onPagerClicked(View pager, int index) {
                super.onPagerClicked(pager, index);
                if (mOnItemClickListener != null) {
                    // The page index matches the banners1 order, because setBanner1 built the
                    // image list in that same order.
                    mOnItemClickListener.onBanner1Click(pager, mData.getBody().getBanners1().get(index));
                }
            }

            @Override
            public void onPagerSelected(int index) {
                super.onPagerSelected(index);
                int childCount = mViewHolder.layoutBannerDots.getChildCount();
                // Runs only when a dot exists for this page: with 3 dots, index 2 passes (3 >= 3)
                // but index 3 is skipped. Clearing all dots first leaves exactly one selected, and
                // the caption switches to that banner's description.
                if (childCount >= index + 1) {
                    for (int i = 0; i < childCount; i++) {
                        mViewHolder.layoutBannerDots.getChildAt(i).setSelected(false);
                    }
                    mViewHolder.layoutBannerDots.getChildAt(index).setSelected(true);
                    mViewHolder.textBanner1Des.setText(mData.getBody().getBanners1().get(index).getDescribe());
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param data
     * @return 更新后的列表数据手动加载截止位置
     */
    public int setData(RespChoice data) {
        // The holder is bound already, so this only sets the pager listener again. Returns the
        // count of item views found, not the number of home entries used.
        initView();
        // mData is stored before the banners are set, so carousel callbacks from here on read the
        // new response.
        mData = data;
        setBanner1(data.getBody().getBanners1());//一级Banner
        setBanner2(data.getBody().getBanners2());//二级Banner
        setBanner3(data.getBody().getBanners3());//三级Banner
        return setDataList();//设置数据列表
    }

    private void setBanner1(final List<RespChoice.BodyBean.Banners1Bean> data) {
        List<String> images = new ArrayList<>();
        for (RespChoice.BodyBean.Banners1Bean bean : data) {
            // The list keeps the banner order, so a page index maps back to the same bean.
            images.add("http://res.cdn.example/data/" + bean.getImgUrl() + "@2x.jpg");
        }
        mViewHolder.imageBanner1.setData(images);
        //banner点
        mViewHolder.layoutBannerDots.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView image = new ImageView(getContext());
            // Each dot is 6 DP square, with 4 DP of spacing on the left and right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(6 * DP, 6 * DP);
            lp.setMargins(4 * DP, 0, 4 * DP, 0);
            image.setImageDrawable(getResources().getDrawable(R.drawable.xml_banner_dot));
            mViewHolder.layoutBannerDots.addView(image);
            // Setting the params after addView replaces the default params the dot was added with.
            image.setLayoutParams(lp);
        }
    }

    private void setBanner2(final List<RespChoice.BodyBean.Banners2Bean> data) {
        // The banner placeholder is set on the loader's config before this load, so the view shows
        // it until the image arrives.
        mBitmapUtils.getBitmapConfig().setLoadingImage(R.mipmap.banner);
        mBitmapUtils.load(mViewHolder.imageBanner2, "http://res.cdn.example/data/" + data.get(0).getImgUrl() + "@2x.jpg");
        // The size is read once, when setData runs, and the touch handler compares taps against
        // these stored values.
        final float width = mViewHolder.imageBanner2.getMeasuredWidth();
        final float height = mViewHolder.imageBanner2.getMeasuredHeight();
        mViewHolder.imageBanner2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Only a release is a tap: a cancelled gesture (the list took it to scroll)
                    // opens nothing.
                    case MotionEvent.ACTION_UP:
                        // Taps are split at half the stored width: with a width of 300, x = 100 is
                        // left of 150 and reports the first banner, and any x from 150 up reports
                        // the second.
                        float upx = event.getX();
                        float upy = event.getY();
                        // A release below the stored height is not treated as a tap and is left
                        // unconsumed.
                        if (upy > height) {//y超出控件界限
                            return false;
                        } else if (upx < width / 2) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onBanner2Click(v, data.get(0));
                            }
                        } else {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onBanner2Click(v, data.get(1));
                            }
                        }
                }
                // Returning true for the initial press and every other action keeps the gesture on
                // this view, so the release is delivered here.
                return true;
            }
        });
    }

    private void setBanner3(final List<RespChoice.BodyBean.Banners3Bean> data) {
        mBitmapUtils.getBitmapConfig().setLoadingImage(R.mipmap.banner);
        for (final RespChoice.BodyBean.Banners3Bean bean : data) {
            mBitmapUtils.load(mViewHolder.imageBanner3, "http://res.cdn.example/data/" + bean.getImgUrl() + "@2x.jpg");
            mViewHolder.imageBanner3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBanner3Click(v, bean);
                    }
                }
            });
        }
    }

    private int setDataList() {
        // Resetting to 0 makes each setData fill cells from home[0] again instead of continuing
        // from the last count.
        mIndex = 0;
        // Item cells load with the item placeholder, which replaces the banner placeholder the
        // banner methods set just before.
        mBitmapUtils.getBitmapConfig().setLoadingImage(R.mipmap.item);
        traversalViewAndSetData(mViewHolder.layoutList);
        return mIndex;
    }

    /**
     * 遍历控件并设置数据
     *
     * @param view
     */
    private void traversalViewAndSetData(View view) {
        // Walks depth first: a child tagged "item" is filled and not searched further, any other
        // child is searched in turn, and a view that is not a group ends its branch.
        if (view instanceof ViewGroup) {
            ULog.e("正在遍历...");
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof LinearLayout && child.getTag() != null && child.getTag().equals("item")) {
                    // The first item reads home[0]. With three items, home[0], home[1] and
                    // home[2] are used.
                    LinearLayout item = (LinearLayout) child;
                    // Both views are found by tag inside the cell, so each item layout needs views
                    // tagged "image" and "text".
                    ImageView ivImage = (ImageView) item.findViewWithTag("image");
                    TextView tvText = (TextView) item.findViewWithTag("text");
                    setViewsData(item, ivImage, tvText);
                    // Advances for every tagged cell, including one that has no home entry left,
                    // so cells stay matched to home order.
                    mIndex++;
                } else {
                    traversalViewAndSetData(child);
                }
            }
        }

    }

    private void setViewsData(LinearLayout item, ImageView ivImage, TextView tvText) {
        ULog.e("设置数据...");
        // Cells past the end of the home list are left as they were: with 2 entries, the third
        // cell (mIndex 2) fails 2 >= 3 and keeps its previous image, text and click listener.
        if (mData.getBody().getHome().size() >= mIndex + 1) {
            final RespChoice.BodyBean.HomeBean bean = mData.getBody().getHome().get(mIndex);
            String url;
            // A non-empty cover image is used before the entry's own image, and an empty title
            // falls back to the package name.
            if (TextUtils.isEmpty(bean.getCoverUrl())) {
                url = bean.getImgUrl();
            } else {
                url = bean.getCoverUrl();
            }
            mBitmapUtils.load(ivImage, "http://res.cdn.example/data/" + url + "@T.gif");
            tvText.setText(TextUtils.isEmpty(bean.getTitle()) ? bean.getPackageName() : bean.getTitle());
            // The final bean is captured, so each cell reports its own home entry when clicked.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, bean);
                    }
                }
            });
        }
    }

    /**
     * Accepts null; every callback site checks for a listener before calling it.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the tapped view and the response entry behind it.
     */
    public interface OnItemClickListener {

        void onBanner1Click(View view, RespChoice.BodyBean.Banners1Bean bean);//轮播图

        void onBanner2Click(View view, RespChoice.BodyBean.Banners2Bean bean);

        void onBanner3Click(View view, RespChoice.BodyBean.Banners3Bean bean);

        void onItemClick(View view, RespChoice.BodyBean.HomeBean bean);

    }


    /**
     * The fields are package-private so the generated ViewBinder can write them directly.
     */
    public class ViewHolder {
        @Bind(R.id.image_banner_1)
        CustomAutoCarrouseView imageBanner1;
        @Bind(R.id.text_banner_1_des)
        TextView textBanner1Des;
        @Bind(R.id.layout_banner_dots)
        LinearLayout layoutBannerDots;
        @Bind(R.id.layout_list)
        LinearLayout layoutList;
        @Bind(R.id.image_banner_2)
        ImageView imageBanner2;
        @Bind(R.id.image_0)
        CustomRoundImageView image0;
        @Bind(R.id.image_1)
        CustomRoundImageView image1;
        @Bind(R.id.image_2)
        CustomRoundImageView image2;
        @Bind(R.id.image_3)
        ImageView image3;
        @Bind(R.id.image_4)
        ImageView image4;
        @Bind(R.id.image_5)
        ImageView image5;
        @Bind(R.id.image_6)
        ImageView image6;
        @Bind(R.id.image_banner_3)
        ImageView imageBanner3;

        /**
         * Binding goes through the generated binder's required lookups, so it fails if the view
         * lacks any of these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
