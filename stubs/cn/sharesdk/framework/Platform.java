// Stand-in for ShareSDK (not served): a share target; share() records the params in ShareSDK.SHARED and tells the listener it completed.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String mName;
    private final String mClientPackage;
    private PlatformActionListener mListener;

    /** @param clientPackage the package of the platform's app, or null when it needs none */
    protected Platform(String name, String clientPackage) {
        mName = name;
        mClientPackage = clientPackage;
    }

    /** Whether the platform's app is installed (ShareSDK.initSDK must have run). */
    public boolean isClientValid() {
        if (mClientPackage == null) {
            return true;
        }
        try {
            ShareSDK.sContext.getPackageManager().getPackageInfo(mClientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Records the params and calls onComplete at once, on the calling thread, with an empty map,
     * and nothing is sent. The ShareSDK library instead sends the share through the platform and
     * reports the outcome later.
     */
    public void share(ShareParams sp) {
        HashMap<String, Object> shared = new HashMap<String, Object>(sp.mValues);
        shared.put("platform", mName);
        ShareSDK.SHARED.add(shared);
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> mValues = new HashMap<String, Object>();

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setImageData(Bitmap imageData) {
            mValues.put("imageData", imageData);
        }

        public void setTitleUrl(String titleUrl) {
            mValues.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public void setSite(String site) {
            mValues.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mValues.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            mValues.put("shareType", shareType);
        }

        public void setImageUrl(String imageUrl) {
            mValues.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            mValues.put("imagePath", imagePath);
        }
    }
}
