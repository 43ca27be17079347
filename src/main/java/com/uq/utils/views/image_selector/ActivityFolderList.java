/*
 * Lists the device folders that hold JPEG or PNG images and lets the user pick one. The folders
 * are found by querying the MediaStore on a background AsyncTask, which fills the shared folder
 * list and then hands it to setData on the UI thread. Tapping a folder opens ActivityImageList for
 * a result, passing the folder model and this activity's own extras. When that activity returns an
 * "image" extra with this class's RESULT_OK, the extra is passed back to this activity's caller
 * and this activity finishes.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.image_selector.core.FloderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 文件夹列表
 */
public class ActivityFolderList extends Activity {

    /**
     * Shadows Activity.RESULT_OK (which is -1) inside this class, so setResult and the check in
     * onActivityResult use 1. ActivityImageList returns this same field, so a caller must compare
     * against it and not against Activity.RESULT_OK.
     */
    public static int RESULT_OK = 0x01;
    private RecyclerView mRecyclerView;
    private TextView mTextTitle;
    private TextView mTextTotalCount;
    private ImageView mImageBack;

    private UILLoader mImageLoader;
    private MultiRecyclerAdapter mAdapter;

    private List<ItemMate> mData;
    /**
     * Parent directories already counted during the scan, so a folder holding many images is
     * listed and counted only once.
     */
    private HashSet<String> mDirPaths = new HashSet();
    private List<FloderModel> mImageFloders = new ArrayList<>();
    /**
     * Sum of the per-folder image counts over all scanned folders.
     */
    private int mTotalCount = 0;
    // 图片最多的文件夹
    private File mImgDir;
    /**
     * Image count of mImgDir; it is replaced only when a later folder has strictly more, so on a
     * tie the first folder found is kept.
     */
    private int mPicsSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        bindView();
        // The scan starts before initRecycler, yet this is safe: onPostExecute is posted to the
        // main thread and runs only after onCreate returns, and by then mData and mAdapter exist.
        scanImages();
        initRecycler();
    }

    private void bindView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mImageBack = (ImageView) findViewById(R.id.image_back);

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mImageLoader = new UILLoader(getBaseContext(), R.drawable.pictures_no);
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                FloderModel floder = (FloderModel) data.getmData();
                mImageLoader.display(holder.getImageView(R.id.image_thumb), "file://" + floder
                        .getFirstImagePath());
                // Drops the first character of getName(), so the label has one character less than
                // the name; an empty name would make substring throw.
                String name = floder.getName().substring(1, floder.getName().length());
                holder.getTextView(R.id.text_name).setText(name);
                holder.getTextView(R.id.text_count).setText(floder.getCount() + "张");
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, final ItemMate data) {
                // Navigation happens in onOver, after the tap's scale animation has finished.
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);

                        Intent intent = new Intent(ActivityFolderList.this, ActivityImageList
                                .class);
                        intent.putExtra("FloderModel", (FloderModel) data.getmData());
                        // Forwards this activity's extras, such as the "class" entry that
                        // ActivityImageList checks, so they reach the image list.
                        Bundle bundle = getIntent().getExtras();
                        if(bundle != null){
                            intent.putExtras(bundle);
                        }
                        // The request code is not checked in onActivityResult; only the result
                        // code and data are.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得jpg最多的那个文件夹
     */
    private void scanImages() {
        // Without mounted external storage no scan runs, and the list stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, List<FloderModel>>() {
            @Override
            protected List<FloderModel> doInBackground(Void... params) {
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();
                String firstImage = null;
                // Only JPEG and PNG rows are returned, sorted by DATE_MODIFIED ascending, so the
                // first row seen for each folder is its oldest modified image.
                Cursor cursor = contentResolver.query(imageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media
                                .MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images
                            .Media.DATA));
                    // 拿到第一张图片的路径
                    if (firstImage == null)
                        firstImage = path;
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent, such as a root path, cannot be grouped into a folder
                    // and is skipped.
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    //利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当
                    // 恐怖的~~）
                    if (mDirPaths.contains(dirPath)) {
                        // Later images in an already-counted folder are skipped, because the whole
                        // folder was counted on disk the first time.
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                    }
                    FilenameFilter filenameFilter = new FilenameFilter
                            () {
                        @Override
                        public boolean accept(File dir, String filename) {
                            String name = filename.toLowerCase();
                            if (name.endsWith(".jpg") || name.endsWith(".png") || name
                                    .endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    };
                    if (filenameFilter == null)
                        continue;
                    // The count comes from the files on disk that pass the filter, not from
                    // MediaStore rows, so it can differ from the number of indexed images.
                    int picSize = 0;
                    try {
                        // Counts files on disk by suffix, in any letter case, so ".JPG" is
                        // counted too. If list() returns null (not a directory or unreadable),
                        // the exception skips the folder.
                        picSize = parentFile.list(filenameFilter).length;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    mTotalCount += picSize;
                    // 初始化imageFloder
                    FloderModel imageFloder = new FloderModel();
                    imageFloder.setDir(dirPath);
                    // The first image is that folder's first cursor row, which serves as the
                    // folder's thumbnail.
                    imageFloder.setFirstImagePath(path);
                    imageFloder.setCount(picSize);
                    mImageFloders.add(imageFloder);
                    // Keeps the folder with the most images: with counts 5, 9 and 9 in that order,
                    // mImgDir ends as the second folder.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }
                }
                cursor.close();
                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                // Returns the shared field list itself, not a copy.
                return mImageFloders;
            }

            @Override
            protected void onPostExecute(List<FloderModel> imageFloders) {
                super.onPostExecute(imageFloders);
                // Runs on the UI thread, which is where the adapter's list may be changed.
                setData(imageFloders);
            }
        }.execute();
    }

    /**
     * Wraps each folder in an ItemMate together with the folder row layout, clearing the list
     * first so that a repeated call does not duplicate rows.
     */
    private void setData(List<FloderModel> imageFloders) {
        mData.clear();
        for (FloderModel floder : imageFloders) {
            mData.add(new ItemMate<FloderModel>(R.layout.image_selector_item_floder, floder));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results sent with this class's RESULT_OK (1) that carry data are relayed; any other
        // result leaves this activity open.
        if (resultCode == RESULT_OK && data != null) {
            String image = data.getExtras().getString("image");
            Intent intent = new Intent();
            intent.putExtra("image", image);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
