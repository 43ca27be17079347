/*
 * Response model for the search hot words: msgCode plus a list of entries, each a tag name and a
 * border colour string.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 搜索热词: each word with the colour of its border ("#RRGGBB").
 */
public class RespHotword {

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
     * One hot word.
     */
    public static class BodyBean {
        private String tagName;
        /**
         * Kept as text; turning it into a colour int is the caller's job, and Color.parseColor
         * throws IllegalArgumentException on strings it cannot read.
         */
        private String borderColor;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }
    }
}
