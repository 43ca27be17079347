/*
 * Serializable record of one image folder: its path, a name derived from that path, the path of
 * its first image and its image count.
 */
package com.uq.utils.views.image_selector.core;

import java.io.Serializable;

/**
 * 图片文件夹
 */
public class FloderModel implements Serializable {
    /**
     * 文件夹路径
     */
    private String dir;
    /**
     * 第一张图片的路径
     */
    private String firstImagePath;
    /**
     * 文件夹名, 带前面的"/"
     */
    private String name;
    /**
     * 图片数量
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // The name keeps the last slash, so "/sdcard/DCIM" gives "/DCIM"; a path with no "/" makes
        // substring(-1) throw. This setter is the only place the name is set.
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
