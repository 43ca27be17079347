/*
 * Shows the image files of one folder, received as the "FloderModel" extra, in a three-column grid
 * with a footer that gives the count. onCreate reads the folder, builds the adapter, and then
 * lists the folder's files on a background AsyncTask; onPostExecute fills the adapter list and
 * corrects the footer. Tapping an image either starts the activity class stored under the "class"
 * extra with the image URI, or returns the URI to the caller with ActivityFolderList.RESULT_OK.
 * The scale icon opens ActivityPreview with every image URI and the tapped index, and a result
 * from the preview is relayed back in the same way.
 */
package com.uq.utils.views.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.core.FloderModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 图片列表
 */
public class ActivityImageList extends Activity {

    private RecyclerView mRecyclerView;
    private TextView mTextTitle;
    private TextView mTextTotalCount;

    private UILLoader mImageLoader;
    private MultiRecyclerAdapter mAdapter;

    private List<ItemMate> mData;
    private HashSet<String> mDirPaths = new HashSet();
    private List<String> mImages;
    private List<FloderModel> mImageFloders = new ArrayList<>();
    private int mTotalCount = 0;
    // 当前显示的文件夹
    private File mImageFile;
    private int mPicsSize;

    private FloderModel mImageFloder;
    private ImageView mImageBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);

        // The folder chosen in ActivityFolderList; its dir drives the scan and its count gives the
        // first footer text.
        mImageFloder = (FloderModel) getIntent().getSerializableExtra("FloderModel");
        mImageLoader = new UILLoader(getBaseContext(), R.drawable.pictures_no);
        // Pixel size of 1 dp from ToolsUtils.dpConvertToPx. It must be set before initRecycler,
        // whose getFooterView multiplies it by 16 for padding, e.g. 3 px per dp gives 48 px.
        DP  = ToolsUtils.dpConvertToPx(getBaseContext(), 1);

        bindView();
        // initRecycler makes mData before the scan: the worker thread sets mImageFile and
        // mImages, and onPostExecute fills mData on the UI thread.
        initRecycler();
        // Must follow initRecycler: onPostExecute writes to mData, mImages and mFooterView, which
        // initRecycler creates.
        scanImages();
    }

    private void bindView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTotalCount = (TextView) findViewById(R.id.text_total_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mImageBack = (ImageView) findViewById(R.id.image_back);

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes only after the back icon's scale animation is over.
                AnimUtils.ScaleAnim(v, new AnimListener(){
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        finish();
                    }
                });
            }
        });
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mImages = new ArrayList<>();
        mAdapter = new MultiRecyclerAdapter(getBaseContext(), mData) {
            @Override
            public void convert(final MultiViewHolder holder, final int position, ItemMate
                    itemMate) {
                // Each item's data is a bare file name within mImageFile.
                final String path = (String) itemMate.getmData();
                // Any error while displaying is caught and printed, so one bad row does not stop
                // the binding.
                try {
                    mImageLoader.display(holder.getImageView(R.id.image_thumb), "file://" +
                            mImageFile.getPath() + "/" + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is set again on every bind and captures that bind's position, so it
                // reads the matching row of mData.
                holder.getmView().findViewById(R.id.layout_content).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimUtils.ScaleAnim(view);
                        Intent intent = new Intent();
                        String imagePath = "file://" + mImageFile.getPath() + "/" + mData.get
                                (position).getmData();
                        intent.putExtra("image", imagePath);
                        Bundle bundle = getIntent().getExtras();
                        // The launching extras, forwarded by ActivityFolderList, decide the
                        // branch: a Class under "class" opens that activity instead of returning a
                        // result.
                        if (bundle.getSerializable("class") != null) {
                            Class aClass = (Class)bundle.getSerializable("class");
                            Intent in = new Intent(ActivityImageList.this, aClass);
                            in.putExtra("image", imagePath);
                            // In this branch no result is set, and this activity stays open under
                            // the new one.
                            startActivity(in);
                        } else {
                            // Returns the URI under "image" with the value 1, which
                            // ActivityFolderList relays to its own caller.
                            setResult(ActivityFolderList.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
                holder.getImageView(R.id.image_scale).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimUtils.ScaleAnim(view, new AnimListener() {
                            @Override
                            public void onOver(View v) {
                                super.onOver(v);
                                Intent intent = new Intent(ActivityImageList.this, ActivityPreview
                                        .class);
                                // URIs are built in mImages order, which is also the order of
                                // mData, so the tapped position points at the same image in the
                                // preview.
                                ArrayList<String> tempList = new ArrayList();
                                for (String path : mImages) {
                                    tempList.add("file://" + mImageFile.getPath() + "/" + path);
                                }

                                intent.putStringArrayListExtra("images", tempList);
                                intent.putExtra("index", position);
                                Bundle bundle = getIntent().getExtras();
                                intent.putExtras(bundle);
                                // The preview's result comes back through onActivityResult, which
                                // checks the result code but not the request code.
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                });
            }
        };
        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // There is no header; the footer is the count TextView.
        mAdapter.setHeaderAndFooter(layoutManager, null, getFooterView());
    }

    /**
     * Created once and reused, so onPostExecute can change its text later.
     */
    private TextView mFooterView;
    private int DP = 0;
    /**
     * The first text uses the count stored in the folder model; it is replaced by the number of
     * files actually listed once the scan finishes.
     */
    private View getFooterView() {

        if (mFooterView == null) {
            mFooterView = new TextView(getBaseContext());
        }
        mFooterView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mFooterView.setText("共" + mImageFloder.getCount() + "张");
        mFooterView.setTextColor(getResources().getColor(R.color.color_white));
        mFooterView.setTextSize(16);
        // 16 dp of padding on every side, scaled by DP.
        mFooterView.setPadding(16 * DP, 16 * DP, 16 * DP, 16 * DP);
        return mFooterView;
    }

    private void scanImages() {
        // Without mounted storage the grid stays empty and the footer keeps the folder model's
        // count.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // new File throws only for a null dir, which ends the task with false.
                    mImageFile = new File(mImageFloder.getDir());
                } catch (Exception e) {
                    return false;
                }

                // Same suffix filter as the folder scan, in any letter case (".JPG" too). The
                // result is a fixed-size list in the order list() returns.
                String[] names = mImageFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        String name = filename.toLowerCase();
                        if (name.endsWith(".jpg") || name.endsWith(".png") || name
                                .endsWith(".jpeg"))
                            return true;
                        return false;
                    }
                });
                // 文件夹已删除或不可读时 list() 返回 null
                if (names == null) {
                    return false;
                }
                mImages = Arrays.asList(names);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // mData is what the adapter reads, so it is filled here on the UI thread.
                mData.clear();
                for (String path : mImages) {
                    mData.add(new ItemMate<String>(R.layout.image_selector_item_image, path));
                }
                // The footer shows the number of files found on disk now, which can differ from
                // the count that was stored when the folder list was scanned.
                mTotalCount = mData.size();
                mFooterView.setText("共" + mTotalCount + "张");
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays only results sent with ActivityFolderList.RESULT_OK that carry data, passing the
        // "image" extra on to this activity's caller before finishing.
        if(resultCode == ActivityFolderList.RESULT_OK && data != null){
            String image = data.getExtras().getString("image");
            Intent intent = new Intent();
            intent.putExtra("image", image);
            setResult(ActivityFolderList.RESULT_OK, intent);
            finish();
        }
    }

}
