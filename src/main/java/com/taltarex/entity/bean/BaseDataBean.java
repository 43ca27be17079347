package com.taltarex.entity.bean;

import java.io.Serializable;

/**
 * One entry of the 最新 list (rank.do): a pack, with the fields that open it as ActivityEmojiList does.
 */
public class BaseDataBean implements Serializable {
    private int packageId;
    private String packageName;
    private String coverUrl;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
