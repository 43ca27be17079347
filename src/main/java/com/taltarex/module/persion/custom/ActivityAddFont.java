/*
 * Loads an image from a URL passed in the intent, lets the user place styled text items over it,
 * and saves the merged picture as a PNG file plus a database row. initView binds the views and
 * calls initData, which reads the intent extras, starts the background download, wires every
 * listener and opens the database helper. Color, font and typed text all go to mEditItemText, the
 * text item most recently added or clicked. isEdit records that text was typed since the last
 * save. save maps each item from view to bitmap coordinates using the inverse of the image view's
 * matrix and draws it onto a copy of mBitmap.
 */
package com.taltarex.module.persion.custom;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimUtils;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.views.menu.AnimListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseActivity;
import com.taltarex.edittemp.ImagePaintPanel;
import com.taltarex.edittemp.edit_core.core.EditBaseItem;
import com.taltarex.edittemp.edit_core.core.EditCanves;
import com.taltarex.edittemp.edit_core.items.text.ItemText;
import com.taltarex.edittemp.menus.MenuText;
import com.taltarex.edittemp.utils.ColorPickerView;
import com.taltarex.edittemp.utils.CustomInputView;
import com.taltarex.edittemp.utils.MatrixHelper;
import com.taltarex.edittemp.utils.MenuTextSubView;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.InputUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ActivityAddFont extends BaseActivity {

    /**
     * Shows mBitmap; save inverts its image matrix to turn view coordinates back into bitmap
     * coordinates.
     */
    @Bind(R.id.baseImage)
    ImagePaintPanel mBaseImage;
    /**
     * Holds the text items; save draws its item list onto the image and then clears it.
     */
    @Bind(R.id.edit_Canvas)
    EditCanves mEditCanves;
    /**
     * Animates the menu area down and up while switchMenu swaps the content of mLayout.
     */
    @Bind(R.id.view_draw_menu)
    BaseDrawView mDrawView;
    @Bind(R.id.menu_draw_content)
    FrameLayout mLayout;
    private MenuText mMenuText;//菜单
    @Bind(R.id.input_view)
    CustomInputView mInputView;
    /**
     * Null until the download succeeds, and save returns false while it is null. After a save it
     * holds the merged image, so a later save adds new text on top of earlier text.
     */
    private Bitmap mBitmap;
    /**
     * Pixels per dp, set in initEvent and used to scale the stroke width.
     */
    private int DP = 0;
    /**
     * Target of text, color and font changes; null until an item is added or clicked.
     */
    private ItemText mEditItemText;
    @Bind(R.id.layout_back)
    LinearLayout mLinear_Back;
    @Bind(R.id.text_collect_all)
    TextView tv_Save;
    /**
     * Created anew by each save and dismissed later by mHandler.
     */
    private Dialog mDialog;
    private DataBaseHelper mHelper;
    /**
     * mTitle and mEmName come from the intent and fill the pkName and emName columns of the saved
     * row.
     */
    private String mTitle;
    private String mEmName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addfont;
    }

    @Override
    protected void initView() {
        // Must run before initData, because initEvent uses the bound views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化Data
     */
    private void initData() {
        // Paired with onPageEnd in onDestroy.
        TCAgent.onPageStart(ActivityAddFont.this,"添加文字");
        String imagePath = getIntent().getStringExtra("imagePath");
        mTitle = getIntent().getStringExtra("title");
        mEmName = getIntent().getStringExtra("emName");
        // Returns at once; the image is set later on the UI thread, or a failure toast appears.
        decodeBit(imagePath);//解析图片
        initEvent();
        mHelper = new DataBaseHelper(this,"51House.db");
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        DP = ToolsUtils.dpConvertToPx(getBaseContext(),1);

        // The text menu starts disabled; deleting an item recomputes this from whether any items
        // remain.
        mMenuText = MenuText.getInstance(this);//得到实例
        mMenuText.setVisibility(View.VISIBLE);
        mMenuText.setmEnabled(false);
        switchMenu(mMenuText);
        mMenuText.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_new://添加文字
                        mMenuText.setSelectedInput();

                        mMenuText.setVisibility(View.GONE);//隐藏主菜单

                        // Deselects the other items first, so the new item is the only selected
                        // one and onChange types into it.
                        mEditCanves.clearAllSelected();
                        mInputView.setVisibility(View.VISIBLE);
                        mInputView.getmEditText().setText("");
                        mInputView.getmEditText().requestFocus();

                        //默认添加空Item
                        mEditItemText = new ItemText(getBaseContext(), mEditCanves, null);
                        // An empty item is added at once, so each keystroke updates it on the
                        // canvas through onChange.
                        mEditCanves.addItem(mEditItemText);
                        mEditItemText.setSelected(true);
                        //打开软键盘
                        InputUtils.showInput(getBaseContext(), mInputView.getmEditText());
                        break;
                    // The color and style panels hide the input view and the keyboard so the
                    // sub-menu is visible.
                    case R.id.layout_color://文字颜色
                        mMenuText.setSelectedColor();
                        mInputView.getmEditText().clearFocus();
                        mInputView.setVisibility(View.GONE);
                        InputUtils.closeInput(getBaseContext(), mInputView.getmEditText());
                        break;
                    case R.id.layout_style://字体，样式
                        mMenuText.setSelectedStyle();
                        mInputView.getmEditText().clearFocus();
                        mInputView.setVisibility(View.GONE);
                        InputUtils.closeInput(getBaseContext(), mInputView.getmEditText());
                        break;
                    default:
                        break;
                }
            }
        });

        mEditCanves.setOnItemOperateListener(mEditCanves.new OnItemOperateListener() {
            @Override
            public void onItemClick(EditBaseItem item) {
                // The clicked item becomes the edit target and its text fills the input field. The
                // cast holds because this class adds only ItemText items to the canvas.
                super.onItemClick(item);
                mEditItemText = (ItemText) item;
                mInputView.getmEditText().setText(mEditItemText.getItemConfig().getmText());
            }

            @Override
            public void onLeftTopClick(EditBaseItem item) {
                // A tap on an item's top-left corner deletes it. The menu stays enabled only while
                // the item list is non-empty. If the deleted item was selected, the input closes
                // and the main menu returns.
                super.onLeftTopClick(item);
                mEditCanves.doDeletItem(item);
                mMenuText.setSelectedNull();
                mMenuText.setmEnabled(mEditCanves.getmItemList() != null && mEditCanves.getmItemList().size() > 0);
                if (item.isSelected()) {
                    InputUtils.closeInput(getBaseContext(), mInputView.getmEditText());
                    mInputView.getmEditText().clearFocus();
                    mInputView.setVisibility(View.GONE);
                    mMenuText.setVisibility(View.VISIBLE);

                }
            }
        });

        //颜色选择监听
        mMenuText.mViewHolder.subView.mViewHolder.viewColorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void colorChanged(int color, float width, boolean isFill) {
                // isFill picks fill color or stroke. Stroke width is width × 10 × DP: with width
                // 0.5 and DP 3 the stroke is 15 px.
                if (mEditItemText != null) {
                    if (isFill) {
                        mEditItemText.getItemConfig().setmColor(color);
                    } else {
                        mEditItemText.getItemConfig().setmStrokeColor(color);
                        mEditItemText.getItemConfig().setmStrokeWidth(width * 10 * DP);
                    }
                    mEditItemText.updateView();
                }
            }
        });

        //字体样式
        mMenuText.mViewHolder.subView.setOnFontsListener(new MenuTextSubView.OnFontsListener() {
            @Override
            public void onSelected(MenuTextSubView.FontModel fontModel) {
                // Applies the chosen font path to the current edit target and redraws it.
                mEditItemText.getItemConfig().setmFontRes(fontModel.getmFontPath());
                mEditItemText.setTextFont();
                mEditItemText.updateView();
            }
        });

        mInputView.setOnEditListener(new CustomInputView.OnEditListener() {
            @Override
            public void onChange(String content) {
                // Text is written only into a selected item; this is also the only place isEdit
                // becomes true.
                if (mEditItemText != null && mEditItemText.isSelected()) {
                    isEdit = true;
                    mEditItemText.getItemConfig().setmText(content);
                    mEditItemText.updateView();
                }
            }
        });

        // The input's image button closes the keyboard and returns to the main text menu.
        mInputView.getmImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                InputUtils.closeInput(getBaseContext(), mInputView.getmEditText());
                mInputView.getmEditText().clearFocus();
                mInputView.setVisibility(View.GONE);
                mMenuText.setVisibility(View.VISIBLE);
            }
        });

        //底部收回菜单
        mMenuText.mViewHolder.subView.mViewHolder.imageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                //取消选中
                mMenuText.setSelectedNull();
            }
        });

        mLinear_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);

                // Frees the bitmap and clears the panel before leaving the screen.
                if(mBitmap!=null)
                    mBitmap.recycle();
                mBaseImage.clear();

                finish();
            }
        });
        tv_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Saving is allowed only after text has been typed since the last save.
                if (isEdit) {
                    // Cleared before saving, so a second tap with no new text shows the hint
                    // instead of saving the same image again. A failed save sets it again.
                    isEdit = false;
                    saveSticker();
                } else {
                    Toast.makeText(getApplicationContext(),"请添加文字保存",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 保存贴纸
     */
    private void saveSticker() {
        //提示等待
        mDialog = new Dialog(this, R.style.loadingProgree);
        // The loading dialog is shown, save runs synchronously on the calling thread, a result
        // toast appears, and the dialog closes 1200 ms later through mHandler.
        View view = View.inflate(this, R.layout.loading_progress, null);
        mDialog.setContentView(view);
        mDialog.show();

        boolean isSaveSuccess = save();//是否保存成功

        if (isSaveSuccess) {
            Toast.makeText(getApplicationContext(),
                    "已保存到我的收藏",Toast.LENGTH_SHORT).show();
        } else {
            // Restores isEdit so the user can tap save again after a failure.
            isEdit = true;
            Toast.makeText(getApplicationContext(),
                    "保存失败",Toast.LENGTH_SHORT).show();
        }
        // mHandler ignores the message content; any message closes the dialog.
        mHandler.sendEmptyMessageDelayed(0, 1200);

    }

    /**
     * Reads mDialog, so it relies on saveSticker having created the dialog before any message
     * arrives.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };


    /**
     * Set by onChange, cleared when save is tapped, and set again when a save fails.
     */
    private boolean isEdit = false;
    /**
     * 保存文件
     *
     * @return 是否保存成功
     */
    private boolean save() {
        // 图片获取失败时没有可保存的图片
        if (mBitmap == null)
            return false;
        // The image matrix maps bitmap to view coordinates, so its inverse maps back. With scale 2
        // and translation (10, 10), view point (110, 50) becomes bitmap point (50, 20).
        Matrix matrix = mBaseImage.getImageViewMatrix();//获取矩阵
        float[] values = new float[9];
        // Values come in Matrix.getValues row-major order, and setValues reads back the same
        // layout.
        matrix.getValues(values);//放回Matrix 9个值

        MatrixHelper matrixHelper = new MatrixHelper(values);
        MatrixHelper matrixInverse = matrixHelper.inverseMatrix();

        Matrix viewToBitmap = new Matrix();
        viewToBitmap.setValues(matrixInverse.getValues());//设置逆矩阵值

        Bitmap newBitmap = Bitmap.createBitmap(mBitmap);
        // The copy is mutable so a Canvas can draw on it; RGB_565 stores no alpha channel.
        Bitmap copyBitmap = newBitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(copyBitmap);

        List<EditBaseItem> items = mEditCanves.getmItemList();
        for (EditBaseItem item : items) {
            Matrix itemMatrix = item.getMatrix();//获取本item的矩阵
            // The item matrix places the item bitmap in view space; appending viewToBitmap places
            // it in base-bitmap space.
            itemMatrix.postConcat(viewToBitmap);//矩阵相乘
            canvas.drawBitmap(item.getItemBitmap(), itemMatrix, new Paint());

        }
        // The text is now part of the image, so the canvas items are cleared and the merged bitmap
        // is shown.
        mBitmap = copyBitmap;
        mBaseImage.setImageBitmap(mBitmap);
        mEditCanves.clear();

        File appDir = new File(Environment.getExternalStorageDirectory(), "51House");
        if (!appDir.exists())
            appDir.mkdir();
        FileOutputStream outputStream = null;
        // Files are named by the current time in milliseconds.
        File file = new File(appDir, System.currentTimeMillis() + ".png");
        try {
            outputStream = new FileOutputStream(file);
            // If PNG encoding fails, no database row is written.
            if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
                return false;

            SQLiteDatabase db = mHelper.getWritableDatabase();

            ContentValues rowValues = new ContentValues();

            rowValues.put("emUrl", file.getAbsolutePath());
            // The stored size is the decoded bitmap's byte count, not the PNG file length.
            rowValues.put("emId", createImgid());
            rowValues.put("flieSize", getBitmapsize(mBitmap));
            rowValues.put("pkName", mTitle);
            rowValues.put("emName", mEmName);

            db.insert("BodyBean", null, rowValues);
            // The database is closed after each insert; the next save opens it again through the
            // helper.
            db.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {

            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建贴纸id
     *
     * @return 当前时间戳的后9位
     */
    private int createImgid() {
        // Keeps the last nine digits: 1234567890123 gives "567890123", which is 567890123. Nine
        // digits never exceed Integer.MAX_VALUE, and leading zeros are dropped.
        String time = String.valueOf(System.currentTimeMillis());
        time = time.substring(time.length() - 9);
        return Integer.parseInt(time);
    }

    /**
     * 图片占用的字节数
     */
    public long getBitmapsize(Bitmap bitmap) {
        // API 12 and later use getByteCount; older devices use rowBytes × height. A 1080×600
        // RGB_565 bitmap gives 2160 × 600 = 1,296,000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 切换菜单
     */
    private void switchMenu(final View view) {
        // After the down animation, the container is emptied and the view is added if it has no
        // parent. If it already has another parent, it is only made visible. The up animation is
        // deferred to a measure listener so it runs once the new content is measured.
        mDrawView.drawMenuDown(new AnimListener() {
            @Override
            public void onOver(View v) {
                super.onOver(v);
                mLayout.removeAllViews();
                if (view != null) {
                    if (view.getParent() == null) {
                        mLayout.addView(view);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                mDrawView.setOnMeasureCompleteListener(new BaseDrawView.OnMeasureCompleteListener() {
                    @Override
                    public void onComplete() {
                        mDrawView.drawMenuUp(null);
                    }
                });
            }
        });
    }

    /**
     * 解析图片
     *
     * @param path 图片地址
     */
    private void decodeBit(final String path) {

        // Downloads and decodes the image off the UI thread; any failure yields null.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                URL url = null;
                InputStream inputStream = null;
                HttpURLConnection con = null;
                try {
                    url = new URL(path);
                    con = (HttpURLConnection) url.openConnection();
                    // Only an HTTP 200 response is decoded; other codes fall through to null.
                    // decodeStream itself returns null for data it cannot decode.
                    if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                        inputStream = con.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        return bitmap;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 其他异常也按获取失败处理
                } finally {
                    // The connection is released on every path.
                    if (con != null)
                        con.disconnect();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    mBitmap = bitmap;
                    int bitmapWidth = bitmap.getWidth();
                    int viewWidth = mBaseImage.getMeasuredWidth();
                    int viewHeight = mBaseImage.getMeasuredHeight();
                    float sx = viewWidth * 1f / bitmapWidth;

                    mBaseImage.setWidth(viewWidth);

                    // Only images narrower than the view are scaled up. With a 360 px image in a
                    // 1080 px view, sx = 3, so 360x200 becomes 1080x600, drawn into a canvas of
                    // that size. Wider images keep their own size.
                    if (sx > 1) {
                        // The height is truncated after scaling: 201 px high with sx = 3 gives
                        // 603.
                        Bitmap scaledBitmap = Bitmap.createBitmap(viewWidth, (int) (bitmap.getHeight() * sx), Bitmap.Config.RGB_565);//根据宽度比例进行扩张与缩小
                        Canvas canvas = new Canvas(scaledBitmap);
                        Paint paint = new Paint();
                        paint.setFilterBitmap(true);
                        paint.setAntiAlias(true);
                        paint.setDither(true);
                        Matrix matrix = new Matrix();
                        matrix.setScale(sx, sx);//sx与sy一样才能不变形
                        canvas.drawBitmap(bitmap, matrix, paint);
                        mBitmap = scaledBitmap;
                    }
                    //禁止双击
                    mBaseImage.setDoubleTapEnabled(false);
                    mBaseImage.setImageBitmap(mBitmap);
                } else {
                    Toast.makeText(getApplicationContext(),"图片获取失败",Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing started in initData.
        TCAgent.onPageEnd(ActivityAddFont.this,"添加文字");
    }
}
