/*
 * Serializable holder for a message code and a list of BaseDataBean entries; serializing it also
 * needs the list and its elements to be serializable.
 */
package com.taltarex.entity.bean;

import java.io.Serializable;
import java.util.List;

public class NewBean implements Serializable {

    private List<BaseDataBean> body;
    private int msgCode;

    public List<BaseDataBean> getBody() {
        return body;
    }

    public void setBody(List<BaseDataBean> body) {
        this.body = body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

}
