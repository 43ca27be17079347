/*
 * Places an image on the edit canvas. The constructor sets close and zoom icons as edit controls
 * and, when the config has a source, loads that bitmap over HTTP. Until the load returns,
 * getItemBitmap supplies a placeholder drawable. The success callback then swaps in the loaded
 * bitmap and calls updateView to recompute geometry and redraw. setmMateImage replaces config and
 * bitmap together.
 */
package com.taltarex.edittemp.edit_core.items.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.edittemp.edit_core.config.MateBase;
import com.taltarex.edittemp.edit_core.config.MateImage;
import com.taltarex.edittemp.edit_core.core.EditBaseItem;
import com.taltarex.edittemp.edit_core.core.EditCanves;
import com.taltarex.expressionhouse.R;

public class ItemImage extends EditBaseItem {

    public Bitmap mBitmap;
    private MateImage mMateImage;

    public ItemImage(Context mContext, EditCanves mView, MateBase mMateBase) {
        super(mContext, mView, mMateBase);
        // Decoded resources are copied to mutable ARGB_8888 bitmaps; setEditImage takes the zoom
        // icon first and the close icon second.
        Bitmap mImageDelet = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.icon_close).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mImageZoom = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.presence_invisible).copy(Bitmap.Config.ARGB_8888, true);
        setEditImage(mImageZoom, mImageDelet, null, null);
        if (!TextUtils.isEmpty(getItemConfig().getmSrc())) {
            String src = getItemConfig().getmSrc();
            // The load is asynchronous and only a success callback is handled, so if no bitmap
            // arrives the placeholder stays.
            HttpUtils.getInstance(getContext()).loadImageBitmap(src, new OnHttpListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap data) {
                    mBitmap = data;
                    updateView();
                }
            });
        }
        invalidate();
    }


    @Override
    protected MateImage getItemConfig() {
        // Cached after the first call; a missing config yields a default instance, so callers
        // never get null.
        if (mMateImage == null) {
            mMateImage = getConfig(MateImage.class);
        }
        if (mMateImage == null) {
            mMateImage = new MateImage();
        }
        return mMateImage;
    }

    @Override
    public Bitmap getItemBitmap() {
        // The placeholder is cached in mBitmap, so a later load or setmMateImage must overwrite it
        // to show the real image.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.pictures_no).copy(Bitmap.Config.ARGB_8888, true);
        }
        return mBitmap;
    }

    @Override
    public void updateView() {
        setCenterAndRadius();
        invalidate();
    }

    public void setmMateImage(MateImage mMateImage, Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        this.mMateImage = mMateImage;
        invalidate();
    }

}
