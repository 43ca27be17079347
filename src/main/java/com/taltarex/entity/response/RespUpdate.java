/*
 * Response model for the update check. Both this class and BodyBean implement Serializable because
 * Java serialization needs every non-transient field's type to be serializable; without it on
 * BodyBean, writing the response into an Intent would throw NotSerializableException. No
 * serialVersionUID is declared, so Java derives one from the class shape and any field change
 * alters it. All body fields are Strings, colours and font sizes included, so the dialog code has
 * to parse them.
 */
package com.taltarex.entity.response;

import java.io.Serializable;

/**
 * 升级信息. Passed in an Intent, so it is Serializable. A null body means there is no newer version.
 */
public class RespUpdate implements Serializable {

    private int msgCode;
    private BodyBean body;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The dialog's texts with their colours ("#RRGGBB") and font sizes (numbers as text); url is the APK.
     */
    public static class BodyBean implements Serializable {
        private String url;
        /**
         * btImg and topImg are image address strings, stored as sent.
         */
        private String btImg;
        private String topImg;
        /**
         * Info text as content, colour and font size; the size is text such as "16", so
         * Integer.parseInt or Float.parseFloat is needed and throws NumberFormatException when it
         * is not a number.
         */
        private String infoContent;
        private String infoColor;
        private String infoFont;
        /**
         * Title text with the same content, colour and size layout as the info text.
         */
        private String titleContent;
        private String titleColor;
        private String titleFont;
        /**
         * Bottom text; its colour field is bttomColor, read through getBttomColor.
         */
        private String bottomContent;
        private String bttomColor;
        private String bottomFont;
        /**
         * Update text, in the same three-field layout as the others.
         */
        private String updateContent;
        private String updateColor;
        /**
         * Like every field here it is null until set, so parsing code must allow for a missing
         * value.
         */
        private String updateFont;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBtImg() {
            return btImg;
        }

        public void setBtImg(String btImg) {
            this.btImg = btImg;
        }

        public String getTopImg() {
            return topImg;
        }

        public void setTopImg(String topImg) {
            this.topImg = topImg;
        }

        public String getInfoContent() {
            return infoContent;
        }

        public void setInfoContent(String infoContent) {
            this.infoContent = infoContent;
        }

        public String getInfoColor() {
            return infoColor;
        }

        public void setInfoColor(String infoColor) {
            this.infoColor = infoColor;
        }

        public String getInfoFont() {
            return infoFont;
        }

        public void setInfoFont(String infoFont) {
            this.infoFont = infoFont;
        }

        public String getTitleContent() {
            return titleContent;
        }

        public void setTitleContent(String titleContent) {
            this.titleContent = titleContent;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitleFont() {
            return titleFont;
        }

        public void setTitleFont(String titleFont) {
            this.titleFont = titleFont;
        }

        public String getBottomContent() {
            return bottomContent;
        }

        public void setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
        }

        public String getBttomColor() {
            return bttomColor;
        }

        public void setBttomColor(String bttomColor) {
            this.bttomColor = bttomColor;
        }

        public String getBottomFont() {
            return bottomFont;
        }

        public void setBottomFont(String bottomFont) {
            this.bottomFont = bottomFont;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getUpdateColor() {
            return updateColor;
        }

        public void setUpdateColor(String updateColor) {
            this.updateColor = updateColor;
        }

        public String getUpdateFont() {
            return updateFont;
        }

        public void setUpdateFont(String updateFont) {
            this.updateFont = updateFont;
        }
    }
}
