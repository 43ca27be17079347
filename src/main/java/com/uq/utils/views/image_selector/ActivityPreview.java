/*
 * Shows a pager over the image paths passed as "images", opening at "index", with an "n/total"
 * title. The back button finishes the screen after its scale animation. Submit takes the current
 * image and either starts the activity class passed as "class" with that image under "image", or
 * returns it as the result and finishes. Each page is an ImageView created on demand and filled
 * through UILLoader, with a placeholder shown while it loads.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;

import java.util.ArrayList;

/**
 * 图片预览: 从"index"开始翻看"images", 选中的图片与图片列表一样返回(或打开"class")
 */
public class ActivityPreview extends Activity {

    private ViewPager mViewPager;
    private TextView mTextTitle;
    private TextView mTextSubmit;
    private ImageView mImageBack;

    private UILLoader mImageLoader;
    private ArrayList<String> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // The "images" extra is required, because the adapter count and the title both read its
        // size.
        mImages = getIntent().getStringArrayListExtra("images");
        mImageLoader = new UILLoader(getBaseContext(), R.drawable.pictures_no);
        bindView();
        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title counts from 1, so position 2 of 5 images reads "3/5".
                mTextTitle.setText((position + 1) + "/" + mImages.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        mViewPager.setCurrentItem(index);
        // For index 0 the pager reports no page change, so the title is set directly here.
        mTextTitle.setText((index + 1) + "/" + mImages.size());
    }

    private void bindView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        mImageBack = (ImageView) findViewById(R.id.image_back);

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // finish waits for the scale animation's onOver, so the animation plays
                        // out before the screen closes.
                        finish();
                    }
                });
            }
        });
        mTextSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // The submitted image is whichever page is showing at tap time.
                String imagePath = mImages.get(mViewPager.getCurrentItem());
                Bundle bundle = getIntent().getExtras();
                // Same as a tap in ActivityImageList: with "class" that activity gets the image,
                // otherwise the path goes back as the result.
                if (bundle.getSerializable("class") != null) {
                    Intent in = new Intent(ActivityPreview.this, (Class) bundle.getSerializable("class"));
                    in.putExtra("image", imagePath);
                    // On this path the preview stays open beneath the started activity.
                    startActivity(in);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("image", imagePath);
                    setResult(ActivityFolderList.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are made per position and removed in destroyItem, so only the pages the pager
            // keeps alive hold image views.
            ImageView image = new ImageView(getBaseContext());
            mImageLoader.display(image, mImages.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, which is why this test
            // compares identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
