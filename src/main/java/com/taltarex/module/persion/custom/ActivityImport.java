/*
 * Lets the user pick a photo from the gallery or camera, lay text items over it and save the
 * combined picture as a PNG file with a database record. initView builds the ViewHolder and the
 * database helper, then bindEvent wires every click and edit listener. A bottom sheet launches the
 * pick intents, and onActivityResult puts the chosen image into mBitmap, switches to the edit
 * layout and shrinks the image in the background with compressBit. Text items are added to the
 * EditCanves through the MenuText menu; the input box, colour picker and font list all edit the
 * shared mEditItemText. Saving bakes the items into the bitmap in save(), and mHandler then
 * reports the result after a delay and resets the screen.
 */
package com.taltarex.module.persion.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.tendcloud.tenddata.TCAgent;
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
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.sweetsheetlib.sweetpick.CustomDelegate;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.utils.InputUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Moves between two states: the default view with only the open button, and the edit layout with
 * the image, text canvas and save button. onActivityResult enters the edit state; a successful
 * save returns to the default state.
 */
public class ActivityImport extends BaseActivity {

    /**
     * Holds every bound view; created in initView, so the listeners wired in bindEvent depend on
     * initView having run first.
     */
    private ViewHolder mViewHolder;
    private DataBaseHelper mHelper;
    /**
     * Rebuilt on each tap of the open button; onActivityResult and onKeyDown only dismiss it when
     * it is non-null and showing.
     */
    private SweetSheet mSheet;
    /**
     * The two request codes are how onActivityResult tells a gallery result from a camera result.
     */
    private static final int PHONE_REQUEST_GALLERY = 25;
    private static final int PHONE_REQUEST_CARAME = 24;
    private File tempFile;
    /**
     * The image being edited. A pick sets it, compressBit replaces it with the shrunken copy,
     * save() replaces it with the composed copy, and a successful save recycles it and sets it to
     * null.
     */
    private Bitmap mBitmap;
    /**
     * Shared by camera(), which asks the camera to write to this name on external storage, and
     * onActivityResult, which decodes the same path.
     */
    private String emojiName = "emoji_temp.jpg";
    /**
     * One loading dialog shared by the save button and compressBit, created by whichever of them
     * runs first.
     */
    private Dialog mDialog;
    private MenuText mMenuText;
    /**
     * Pixels per dp, as returned for 1 dp by ToolsUtils.dpConvertToPx; used to scale the stroke
     * width from the colour picker.
     */
    private int DP;
    /**
     * The text item that typing, colour and font changes apply to: set when a new item is created
     * or an existing one is tapped.
     */
    private ItemText mEditItemText;
    /**
     * Set to true once text is typed into a selected item.
     */
    private boolean isEdit;

    @Override
    protected void initView() {
        // Paired with the onPageEnd call in onDestroy, using the same page name.
        TCAgent.onPageStart(this, "导入表情");
        mViewHolder = new ViewHolder(this);
        // save() later inserts rows into the table named BodyBean through this helper, so the
        // table is created here before any save can run.
        mHelper = new DataBaseHelper(this, "51House.db");
        mHelper.createTable(RespGifDetailList.BodyBean.class);

        bindEvent();
    }

    /**
     * Order of wiring matters only in that mMenuText must exist before its listeners and sub-views
     * are used below; every later handler reads the shared fields mEditItemText, mSheet and
     * mDialog.
     */
    private void bindEvent() {

        // finish() runs in onOver, so the activity closes only after the scale animation on the
        // back button has played.
        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        finish();
                    }
                });
            }
        });

        // Each tap builds a fresh SweetSheet over relativeBg with an inflated custom layout
        // holding the gallery and camera entries, then toggles it open.
        mViewHolder.openSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mSheet = new SweetSheet(mViewHolder.relativeBg);
                CustomDelegate customDelegate = new CustomDelegate(false,
                        CustomDelegate.AnimationType.DuangLayoutAnimation);
                View customView = LayoutInflater.from(ActivityImport.this).inflate(R.layout.layout_custom_view,
                        null, false);
                customDelegate.setCustomView(customView);
                customDelegate.setSweetSheetColor(Color.WHITE);
                mSheet.setDelegate(customDelegate);

                customView.findViewById(R.id.tv_grally).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimUtils.ScaleAnim(v);
                        gallery();
                    }
                });
                customView.findViewById(R.id.tv_camary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimUtils.ScaleAnim(v);
                        camera();
                    }
                });
                // Tapping the sheet's layout outside the two entries closes the sheet.
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSheet != null && mSheet.isShow()) {
                            mSheet.dismiss();
                        }
                    }
                });
                mSheet.toggle();
            }
        });

        mViewHolder.tv_SaveEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);

            }
        });

        //编辑制作表情
        DP = ToolsUtils.dpConvertToPx(getBaseContext(), 1);

        // The text menu starts disabled because the canvas has no items yet; onLeftTopClick
        // re-enables it only while items remain. switchMenu places it in the draw menu's content
        // frame.
        mMenuText = MenuText.getInstance(this);
        mMenuText.setVisibility(View.VISIBLE);
        mMenuText.setmEnabled(false);
        switchMenu(mMenuText);

        mMenuText.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Clears the selection on existing items before the new ItemText is added and
                    // selected, so the input box's onChange, which only writes to a selected item,
                    // edits just the new one.
                    case R.id.layout_new:
                        //编辑
                        mMenuText.setSelectedInput();
                        //功能切换
                        mMenuText.setVisibility(View.GONE);

                        mViewHolder.mEditCanves.clearAllSelected();

                        mViewHolder.mInputView.setVisibility(View.VISIBLE);
                        mViewHolder.mInputView.getmEditText().setText("");
                        mViewHolder.mInputView.getmEditText().requestFocus();//获取焦点

                        mEditItemText = new ItemText(getBaseContext(), mViewHolder.mEditCanves, null);
                        mViewHolder.mEditCanves.addItem(mEditItemText);
                        mEditItemText.setSelected(true);

                        InputUtils.showInput(getBaseContext(), mViewHolder.mInputView.getmEditText());
                        break;
                    // The colour and style entries both hide the input box and close the keyboard
                    // so the sub-panel for the chosen entry has the screen.
                    case R.id.layout_color:
                        //颜色
                        mMenuText.setSelectedColor();
                        mViewHolder.mInputView.getmEditText().clearFocus();
                        mViewHolder.mInputView.setVisibility(View.GONE);
                        InputUtils.closeInput(getBaseContext(), mViewHolder.mInputView.getmEditText());
                        break;
                    case R.id.layout_style:
                        //style
                        mMenuText.setSelectedStyle();
                        mViewHolder.mInputView.getmEditText().clearFocus();
                        mViewHolder.mInputView.setVisibility(View.GONE);
                        InputUtils.closeInput(getBaseContext(), mViewHolder.mInputView.getmEditText());
                        break;
                }
            }
        });

        mViewHolder.mEditCanves.setOnItemOperateListener(mViewHolder.mEditCanves.new OnItemOperateListener() {
            @Override
            public void onItemClick(EditBaseItem item) {
                super.onItemClick(item);
                // The cast assumes every item on the canvas is an ItemText; the only items added
                // in this class are created as ItemText in the layout_new case.
                mEditItemText = (ItemText) item;
                mViewHolder.mInputView.getmEditText().setText(mEditItemText.getItemConfig().getmText());
            }

            @Override
            public void onLeftTopClick(EditBaseItem item) {
                super.onLeftTopClick(item);
                // After deleting, the menu stays enabled only if the item list is non-empty; for
                // example, deleting the last of one item leaves size 0 and disables the menu.
                mViewHolder.mEditCanves.doDeletItem(item);

                mMenuText.setSelectedNull();
                mMenuText.setmEnabled(mViewHolder.mEditCanves.getmItemList() != null
                        && mViewHolder.mEditCanves.getmItemList().size() > 0);
                // If the deleted item was the one being edited, the input box is closed and the
                // menu shown again so no editor is left pointing at a removed item.
                if (item.isSelected()) {
                    InputUtils.closeInput(getBaseContext(), mViewHolder.mInputView.getmEditText());
                    mViewHolder.mInputView.getmEditText().clearFocus();
                    mViewHolder.mInputView.setVisibility(View.GONE);
                    mMenuText.setVisibility(View.VISIBLE);
                }
            }
        });

        mMenuText.mViewHolder.subView.mViewHolder.viewColorPicker
                .setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color, float width, boolean isFill) {
                        if (mEditItemText != null) {
                            // isFill picks between fill colour and outline; for an outline the
                            // width is scaled as width × 10 × DP, so width 0.5 on a 3-pixel-per-dp
                            // screen gives a stroke of 15 pixels.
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
        mMenuText.mViewHolder.subView.setOnFontsListener(new MenuTextSubView.OnFontsListener() {
            @Override
            public void onSelected(MenuTextSubView.FontModel fontModel) {
                // Applies the chosen font to the current text item, then setTextFont and
                // updateView redraw it with the new font.
                mEditItemText.getItemConfig().setmFontRes(fontModel.getmFontPath());
                mEditItemText.setTextFont();
                mEditItemText.updateView();
            }
        });

        mViewHolder.mInputView.setOnEditListener(new CustomInputView.OnEditListener() {
            @Override
            public void onChange(String content) {
                // Text is copied into the item only while the current item is selected, so typing
                // after the selection has moved elsewhere does not change it.
                if (mEditItemText != null && mEditItemText.isSelected()) {
                    isEdit = true;
                    mEditItemText.getItemConfig().setmText(content);
                    mEditItemText.updateView();
                }
            }
        });
        // The input box's image button closes the keyboard and input box and brings the text menu
        // back, the same steps onLeftTopClick takes.
        mViewHolder.mInputView.getmImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                InputUtils.closeInput(getBaseContext(), mViewHolder.mInputView.getmEditText());
                mViewHolder.mInputView.getmEditText().clearFocus();
                mViewHolder.mInputView.setVisibility(View.GONE);
                mMenuText.setVisibility(View.VISIBLE);
            }
        });

        mMenuText.mViewHolder.subView.mViewHolder.imageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mMenuText.setSelectedNull();
            }
        });

        // Shows the loading dialog before save() runs; mHandler dismisses it once the delayed
        // result message arrives.
        mViewHolder.tv_SaveEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                if (mDialog == null) {
                    mDialog = new Dialog(ActivityImport.this, R.style.loadingProgree);
                    View loadingView = View.inflate(ActivityImport.this, R.layout.loading_progress, null);
                    mDialog.setContentView(loadingView);
                }
                mDialog.show();
                saveStiker();
            }
        });

    }

    /**
     * save() runs on the calling thread; only its result is posted, 1200 ms later, so the loading
     * dialog stays up for that time after the save returns.
     */
    private void saveStiker() {
        boolean isSave = save();
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = isSave;
        mHandler.sendMessageDelayed(msg, 1200);
    }

    /**
     * Handles only the message from saveStiker, whose obj carries the Boolean result of save(). On
     * success it frees the bitmap and returns the screen to the default view; on failure the edit
     * layout stays as it was.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isSave = (Boolean) msg.obj;
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (isSave) {
                Toast.makeText(getApplicationContext(), "已保存到我的收藏", Toast.LENGTH_SHORT).show();
                mBitmap.recycle();
                // 下次导入若取图失败，不会把已回收的图片当作新图片
                mBitmap = null;
                mViewHolder.mEditLayout.setVisibility(View.GONE);
                mViewHolder.defaultView.setVisibility(View.VISIBLE);
                mViewHolder.textTitle.setText("倒入表情");
                mViewHolder.tv_SaveEmoji.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Returns true only when the PNG is written and the database insert gives a positive row id.
     * Compression failure returns false, and a FileNotFoundException from opening the file leaves
     * saved at false.
     */
    private boolean save() {

        // A mutable RGB_565 copy is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap resultBit = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(resultBit);
        // The image view's matrix maps bitmap pixels to screen positions, so its inverse maps
        // screen positions back to bitmap pixels. For example, if the image is shown at scale 2
        // shifted by 10, the screen point (30, 30) inverts to bitmap pixel (10, 10).
        Matrix matrix = mViewHolder.mBaseImage.getImageViewMatrix();

        float[] data = new float[9];
        matrix.getValues(data);
        MatrixHelper matrixHelper = new MatrixHelper(data);
        MatrixHelper inverseMatrix = matrixHelper.inverseMatrix();
        Matrix viewToBitmap = new Matrix();
        viewToBitmap.setValues(inverseMatrix.getValues());

        List<EditBaseItem> items = mViewHolder.mEditCanves.getmItemList();
        // Each item's matrix places it on screen; post-concatenating the inverse turns that into a
        // placement in bitmap pixels, so the item lands on the same part of the photo it covered
        // on screen.
        for (EditBaseItem item : items) {
            Matrix itemMatrix = item.getMatrix();
            itemMatrix.postConcat(viewToBitmap);
            canvas.drawBitmap(item.getItemBitmap(), itemMatrix, new Paint());
        }

        // The composed bitmap replaces the shown image and the canvas is cleared, because the text
        // is now part of the pixels and would otherwise be drawn twice.
        mBitmap = resultBit;
        mViewHolder.mBaseImage.setImageBitmap(resultBit);
        mViewHolder.mEditCanves.clear();

        File appDir = new File(Environment.getExternalStorageDirectory(), "51House");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond would use the same name.
            File file = new File(appDir, System.currentTimeMillis() + ".png");
            fos = new FileOutputStream(file);
            if (!resultBit.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return false;
            }
            //插入数据库
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // mBitmap is resultBit here, so the stored size is that of the composed RGB_565 image;
            // the emName value is another timestamp read, not the file name.
            values.put("emUrl", file.getAbsolutePath());
            values.put("emId", createImgid());
            values.put("flieSize", getBitmapsize(mBitmap));
            values.put("pkName", "制作表情");
            values.put("emName", System.currentTimeMillis());
            // SQLiteDatabase.insert returns -1 when the row cannot be written, so only a positive
            // id counts as saved.
            long rowId = db.insert("BodyBean", null, values);
            db.close();
            if (rowId > 0) {
                saved = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saved;
    }

    /**
     * 根据当前时间创建图片的ID字段
     */
    private int createImgid() {
        // Keeps the last nine digits of the millisecond clock, which always fit in an int because
        // 999999999 is below Integer.MAX_VALUE. A time string ending in 000000042 gives 42, since
        // leading zeros drop out when parsed.
        String time = String.valueOf(System.currentTimeMillis());
        String lastNine = time.substring(time.length() - 9);//从后面数取九位
        return Integer.parseInt(lastNine);
    }

    /**
     * Both branches give the pixel data size in bytes. For a 100 × 50 RGB_565 bitmap, each row
     * holds 200 bytes, so the size is 200 × 50 = 10000.
     */
    public long getBitmapsize(Bitmap bitmap) {
        //Android 3.1（API12）之后 getByteCount();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * drawMenuDown hides the draw menu first; once that animation ends, the content frame is
     * emptied, the given menu is attached if it has no parent or made visible otherwise, and a
     * measure listener raises the menu again after the new content has been measured.
     */
    private void switchMenu(MenuText view) {
        mViewHolder.mDrawView.drawMenuDown(new com.uq.utils.views.menu.AnimListener() {
            @Override
            public void onOver(View v) {
                super.onOver(v);
                mViewHolder.contentView.removeAllViews();
                if (view != null) {
                    if (view.getParent() == null) {
                        mViewHolder.contentView.addView(view);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                mViewHolder.mDrawView.setOnMeasureCompleteListener(new BaseDrawView.OnMeasureCompleteListener() {
                    @Override
                    public void onComplete() {
                        mViewHolder.mDrawView.drawMenuUp(null);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_persion_custom_import;
    }

    //相册选择图片
    private void gallery() {
        // ACTION_PICK with an image type lets the user pick any image; the result arrives in
        // onActivityResult as a content URI in the intent data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHONE_REQUEST_GALLERY);
    }

    //拍照
    public void camera() {
        // The output file is only requested when storage is mounted; without it, onActivityResult
        // shows the missing-storage toast instead of decoding.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), emojiName)));
        }
        startActivityForResult(intent, PHONE_REQUEST_CARAME);
    }

    /**
     * True only for the MEDIA_MOUNTED state; read-only or removed storage counts as absent.
     */
    private boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks do nothing, so the screen stays in whatever state it was in.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHONE_REQUEST_CARAME:
                    if (hasSdcard()) {
                        // The camera result is read back from the same fixed file camera() asked
                        // the camera to write; decodeFile returns null if that file is missing or
                        // not an image.
                        tempFile = new File(Environment.getExternalStorageDirectory(), emojiName);
                        mBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case PHONE_REQUEST_GALLERY:
                    // A gallery result with no data intent leaves mBitmap unchanged, and a read
                    // error is only printed.
                    if (data != null) {
                        Uri imageUri = data.getData();
                        ContentResolver resolver = getContentResolver();
                        try {
                            mBitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // 没有取到图片（读取失败或无法解码）：不进入编辑
            if (mBitmap == null) {
                Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            //  处理选择图片
            if(mViewHolder.mEditLayout.getVisibility() == View.GONE){
                mViewHolder.mEditLayout.setVisibility(View.VISIBLE);
                mViewHolder.defaultView.setVisibility(View.GONE);
            }
            // The sheet is closed here because the pick came from it and it may still be showing
            // over the edit layout.
            if (mSheet != null && mSheet.isShow()) {
                mSheet.dismiss();
            }
            mViewHolder.textTitle.setText("制作表情");
            mViewHolder.tv_SaveEmoji.setVisibility(View.VISIBLE);

            // compressBit swaps mBitmap for a shrunken copy asynchronously, so the panel shows the
            // image only once the background step ends.
            compressBit(mBitmap);
            mViewHolder.mBaseImage.setDoubleTapEnabled(false);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // A back press closes an open sheet and consumes the event; otherwise the default handling
        // runs, which may close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSheet != null && mSheet.isShow()) {
            mSheet.dismiss();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * BitmapHelper.comp runs in doInBackground on a worker thread; onPostExecute then stores its
     * result as mBitmap and shows it, both on the UI thread.
     */
    private void compressBit(Bitmap bitmap) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return BitmapHelper.comp(bitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is only created and shown here when no earlier dialog exists;
                // onPostExecute dismisses whichever dialog mDialog holds.
                if (mDialog == null) {
                    mDialog = new Dialog(ActivityImport.this, R.style.loadingProgree);
                    View loadingView = View.inflate(ActivityImport.this, R.layout.loading_progress, null);
                    mDialog.setContentView(loadingView);
                    mDialog.show();
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                mDialog.dismiss();
                mBitmap = bitmap;
                mViewHolder.mBaseImage.setImageBitmap(bitmap);
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "导入表情");
    }

    /**
     * Field types and ids here must match the assignments in
     * ActivityImport$ViewHolder$$ViewBinder, which fills these fields when the constructor binds.
     */
    static class ViewHolder {

        @Bind(R.id.layout_back)
        LinearLayout layoutBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.startCreate)
        TextView openSelect;
        @Bind(R.id.relative_bg)
        RelativeLayout relativeBg;
        @Bind(R.id.frame_layoutEdit)
        RelativeLayout mEditLayout;
        @Bind(R.id.baseImage)
        ImagePaintPanel mBaseImage;
        @Bind(R.id.edit_Canvas)
        EditCanves mEditCanves;
        @Bind(R.id.view_draw_menu)
        BaseDrawView mDrawView;
        @Bind(R.id.input_view)
        CustomInputView mInputView;
        @Bind(R.id.default_View)
        LinearLayout defaultView;
        @Bind(R.id.tv_SaveEmoji)
        TextView tv_SaveEmoji;
        @Bind(R.id.menu_draw_content)
        FrameLayout contentView;


        /**
         * Binding looks up each annotated id in the activity's view hierarchy, so the activity's
         * layout must already be set when a holder is created.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
