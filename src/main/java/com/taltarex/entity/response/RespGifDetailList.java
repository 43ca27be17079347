/*
 * Mirrors a response with an integer message code and a list of GIF entries, following the sample
 * in the class comment. Each entry also has two fields absent from the sample, a selection flag
 * and a long flieSize, both with defaults.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * Response with a message code and a list of GIF entries. The sample below shows msgCode 1.
 */
public class RespGifDetailList {


    /**
     * body : [{"emUrl":"1212","emName":"21us30c0v030.gif","sendCount":"212135"},{"emUrl":"1212","emName":"hwymifnixdg.gif","sendCount":"22"},{"emUrl":"1212","emName":"ljw_gm6ie5s.gif","sendCount":"22"}]
     * msgCode : 1
     */

    private int msgCode;
    /**
     * emUrl : 1212
     * emName : 21us30c0v030.gif
     * sendCount : 212135
     */

    private List<BodyBean> body;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Returns the stored list itself; null until setBody is called.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * isSelected starts false and flieSize starts 0, so a freshly built entry reads as unselected
     * with size 0 until the setters run.
     */
    public static class BodyBean  {
        private boolean isSelected = false;
        private long flieSize = 0;

        public long getFlieSize() {
            return flieSize;
        }

        public void setFlieSize(long flieSize) {
            this.flieSize = flieSize;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The parameter is named selected while the field is isSelected; both accessors use that
         * one field.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * emId, sendCount and pkId are ints, so an unset one reads as 0, not null.
         */
        private int emId;
        private String emUrl;
        private String emName;
        private int sendCount;
        private int pkId;
        private String pkName;

        public int getEmId() {
            return emId;
        }

        public void setEmId(int emId) {
            this.emId = emId;
        }

        public String getEmUrl() {
            return emUrl;
        }

        public void setEmUrl(String emUrl) {
            this.emUrl = emUrl;
        }

        public String getEmName() {
            return emName;
        }

        public void setEmName(String emName) {
            this.emName = emName;
        }

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }

        public int getPkId() {
            return pkId;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public String getPkName() {
            return pkName;
        }

        public void setPkName(String pkName) {
            this.pkName = pkName;
        }
    }
}
