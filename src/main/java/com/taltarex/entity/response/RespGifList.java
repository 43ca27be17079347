/*
 * Response model for one page of categories: msgCode plus one BodyBean per category with its id,
 * name and cover path.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * One page of categories: packs' categories (packageType) or emoticons' categories (emotionType).
 */
public class RespGifList {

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
     * One category; url is its cover image path under /data/.
     */
    public static class BodyBean {
        /**
         * RespClass's TypesBean extends this class without adding fields, so these three fields
         * are the whole of each category in a RespClass group; a change here changes both
         * responses.
         */
        private int typeId;
        private String typeName;
        private String url;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
