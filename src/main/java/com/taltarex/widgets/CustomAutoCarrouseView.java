/*
 * Shows a list of image URLs as a paging carousel that advances by itself. A background thread
 * wakes every three seconds, works out the next page index and passes it through mHandler to the
 * main thread, which moves viewPager only when images exist. MyAdapter reports a fixed page count
 * whenever there are images and maps each page to an image by position modulo the image count, so
 * the images repeat in a loop. Attaching to and detaching from the window restart and stop the
 * thread through isRunning, and listeners receive image indexes rather than page positions.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.uq.utils.tools.CommonUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.expressionhouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动滚动轮播图
 */
public class CustomAutoCarrouseView extends BaseLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ABitmapUtils mBitmapUtils;
    private List<String> mImages = new ArrayList<>();

    private final int AUTO_TIME = 3 * 1000;
    /**
     * Starts true because initView launches the first thread; onAttachedToWindow starts a new one
     * only after a detach has cleared this flag.
     */
    private volatile boolean isRunning = true;
    private MyAdapter mAdapter;
    private int mCurrentPager = 0;
    /**
     * The thread currently allowed to scroll; a thread whose loop finds it has been replaced here
     * stops on its own.
     */
    private volatile Thread mThread;

    /**
     * Page count the adapter reports whenever there is at least one image; the real images repeat
     * across these pages.
     */
    private int pagerCount = 40;
    /**
     * setData starts near this page, so the user can also swipe backwards from the first image.
     */
    private final int MINCOUNT = 20;

    public CustomAutoCarrouseView(Context context) {
        super(context);
        initView();
    }

    public CustomAutoCarrouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomAutoCarrouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Skipped in the layout editor preview, so no image loader, adapter or thread is created
        // there.
        if (!isInEditMode()) {
            mBitmapUtils = new ABitmapUtils(getContext());
            // The memory cache gets a third of what CommonUtils reports as available, and one
            // placeholder image covers loading, failure and an empty URL.
            mBitmapUtils.getBitmapConfig().setMinCacheMem((int) CommonUtils.getAvailMemory(getContext()) / 3);
            mBitmapUtils.getBitmapConfig().setDiskCacheEnable(true);
            mBitmapUtils.getBitmapConfig().setMemCacheEnable(true);
            mBitmapUtils.getBitmapConfig().setLoadingImage(R.mipmap.bigbanner);
            mBitmapUtils.getBitmapConfig().setLoadingFailedImage(R.mipmap.bigbanner);
            mBitmapUtils.getBitmapConfig().setLoadingEmptyImage(R.mipmap.bigbanner);

            viewPager = (ViewPager) findViewById(R.id.view_pager);
            mAdapter = new MyAdapter();
            viewPager.setAdapter(mAdapter);
            viewPager.setOnPageChangeListener(this);

            startAutoScroller();
        }
    }

    /**
     * 开始自动滚动
     */
    private void startAutoScroller() {
        mThread = new Thread() {
            @Override
            public void run() {
                // Checking mThread == this lets an older thread exit once startAutoScroller has
                // replaced it.
                while (isRunning && mThread == this) {
                    try {
                        Thread.sleep(AUTO_TIME);
                        if (viewPager != null && viewPager.getAdapter() != null) {
                            int item = viewPager.getCurrentItem();
                            // At the last page (index 39 of 40) the next index wraps to 0, and the
                            // pager animates back to the start.
                            if (item == viewPager.getAdapter().getCount() - 1) {
                                item = 0;
                            } else {
                                item++;
                            }
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = item;
                            mHandler.sendMessage(msg);
                        } else {
                            // 没有可滚动的页面时结束线程
                            return;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt from onDetachedFromWindow cuts the sleep short; the loop
                        // then sees isRunning false and ends.
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        };
        mThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时再开始滚动
        if (!isRunning && !isInEditMode()) {
            isRunning = true;
            startAutoScroller();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时结束滚动线程
        isRunning = false;
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    /**
     * A field initializer runs before the constructor body calls initView, so this handler exists
     * before the scroll thread sends its first message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int item = (int) msg.obj;
                    // Pages move only once images exist; with none, the adapter count is 0.
                    if (mImages.size() > 0) {
                        viewPager.setCurrentItem(item, true);
                    }
                    break;
            }
        }
    };

    /**
     * 赋值
     *
     * @param imgs
     */
    public void setData(List<String> imgs) {
        // Copies the strings one by one, so later changes to the caller's list reach the adapter
        // only through another setData call.
        mImages.clear();
        for (String img : imgs) {
            mImages.add(img);
        }
        mAdapter.notifyDataSetChanged();
        // The start page is the largest multiple of the image count not above 20, so it shows
        // image 0: with 3 images, 20 - 20 % 3 = 18, and 18 % 3 = 0.
        if (imgs.size() > 0) {
            viewPager.setCurrentItem(MINCOUNT - (MINCOUNT % imgs.size()));
        } else {
            viewPager.setCurrentItem(MINCOUNT);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource reported to BaseLayout; initView expects it to contain R.id.view_pager.
        return R.layout.view_auto_carrouse;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reports the image index rather than the page, so page 22 with 3 images reports 1.
        if (mOnPagerListener != null) {
            mOnPagerListener.onPagerSelected(position % mImages.size());
        }
    }

    public void setOnPagerListener(OnPagerListener onPagerListener) {
        mOnPagerListener = onPagerListener;
    }

    public OnPagerListener mOnPagerListener;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both callbacks are empty, so a listener overrides only the ones it needs.
     */
    public static abstract class OnPagerListener {
        public void onPagerClicked(View view, int position) {
        }

        public void onPagerSelected(int position) {
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size() > 0 ? pagerCount : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page inflates a fresh item view, shows the image at position modulo the image
            // count, and its click listener reports that same index.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_carrouse_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

            mBitmapUtils.load(imageView, mImages.get(position % mImages.size()));

            container.addView(view);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPagerListener != null) {
                        mOnPagerListener.onPagerClicked(view, position % mImages.size());
                    }
                }
            });
            return view;
        }
    }

}
