package com.taltarex.entity.response;

/**
 * 启动页: the image shown while the app starts and the page that a tap on it opens.
 */
public class RespSplash {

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
     * imgUrl: the splash image; url: the page opened in ActivityAD.
     */
    public static class BodyBean {
        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
