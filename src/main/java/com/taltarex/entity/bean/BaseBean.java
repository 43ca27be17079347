/*
 * Mutable row bean: emId, emUrl and emName describe one emoticon, pkId and pkName its package,
 * sendCount and emSize are plain numbers, and isSelect is per-object selection state. Setters
 * store values unchecked.
 */
package com.taltarex.entity.bean;

/**
 * 一个表情: a row of a collected package (pkDetail), a favourite, or a package itself (pkExpress).
 */
public class BaseBean {
    private int emId;
    private String emUrl;
    private String emName;
    private int pkId;
    private String pkName;
    private int sendCount;
    /**
     * A long, so sizes above the int range fit.
     */
    private long emSize;
    /**
     * Every new bean starts unselected; only setSelect changes it.
     */
    private boolean isSelect = false;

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

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setEmSize(long emSize) {
        this.emSize = emSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
