package com.uq.utils.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.uq.utils.R;

import java.io.File;

/**
 * 加载工具类
 */
public class FrescoHelper {

    private OnLoadListener mOnLoadListener;

    private final Context mContext;

    public FrescoHelper(Context context) {
        this.mContext = context;
        // The hierarchy is built once here and reused by every call to load.
        configHierarchy();
    }

    private GenericDraweeHierarchy mHierarchy;

    /**
     * This holds only the url from the most recent load call, and the shared listener reads it.
     */
    private Uri mUri;

    // 加载监听
    ControllerListener mListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // The disk cache is looked up with a key made from the uri string. The file length is
            // the cached file's size in bytes. With one helper used for several views, this
            // reflects the latest load, not necessarily the image that just finished. A local file
            // (file://) is not in the disk cache, so its size is read from the file itself; an
            // image not (yet) in the cache reports no size.
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(new SimpleCacheKey(mUri.toString()));
            File file = resource != null ? resource.getFile() : new File(mUri.getPath());
            if (mOnLoadListener != null && file.isFile()) {
                mOnLoadListener.onDownloadCompleted(file.length());
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }
    };

    /**
     * 控制器
     */
    public void load(DraweeView view, String imageUrl) {
        // mUri is set before the controller starts, so the listener can read it when the image
        // arrives.
        mUri = Uri.parse(imageUrl);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(mUri)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(mListener)
                .setAutoPlayAnimations(true)
                .build();
        view.setHierarchy(mHierarchy);
        view.setController(controller);
    }

    /**
     * 配置
     */
    private void configHierarchy() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
        ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable();
        progressBarDrawable.setColor(mContext.getResources().getColor(R.color.color_yellow));
        mHierarchy=builder.setProgressBarImage(progressBarDrawable)
                .build();
    }

    /**
     * 加载监听接口
     */
    public interface OnLoadListener {
        /**
         * fileSize is in bytes. It is called only after the final image is set, only if a
         * listener was registered, and only when the image's file (cached or local) is found.
         */
        void onDownloadCompleted(long fileSize);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }
}
