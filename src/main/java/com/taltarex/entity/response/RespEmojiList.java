/*
 * Response model for one page of a category's packs: msgCode plus one BodyBean per pack with its
 * id, name and cover path. The bean has the same three fields as BaseDataBean, but only
 * BaseDataBean is Serializable, so only that one can travel in an Intent extra as a Serializable.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * One page of the packs of a category.
 */
public class RespEmojiList {

    private int msgCode;
    private List<BodyBean> body;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One pack; coverUrl is its cover path under /data/.
     */
    public static class BodyBean {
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
}
