package com.taltarex.entity.response;

import java.util.List;

/**
 * 首页分类: one group per kind (type 1 packs' categories, 2 emoticons' categories), each with its categories.
 */
public class RespClass {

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
     * A group: its kind and its categories.
     */
    public static class BodyBean {
        private int type;
        private List<TypesBean> types;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        /**
         * One category, the same as RespGifList's.
         */
        public static class TypesBean extends RespGifList.BodyBean {
        }
    }
}
