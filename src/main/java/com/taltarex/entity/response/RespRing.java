package com.taltarex.entity.response;

import java.util.List;

/**
 * 提醒信息: the first entry's content is the address of the ring page.
 */
public class RespRing {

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
     * One entry; content is a page URL.
     */
    public static class BodyBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
