/*
 * Response model for search suggestions: msgCode plus a list of entries, each holding one
 * suggested title.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 搜索联想词 for a typed key.
 */
public class RespSuggest {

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
     * One suggested word.
     */
    public static class BodyBean {
        /**
         * The word to show; it is the only field, so an entry without it carries nothing.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
