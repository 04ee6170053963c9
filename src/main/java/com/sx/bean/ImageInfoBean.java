package com.sx.bean;

/**
 * 图片信息：宽度与高度
 */
public class ImageInfoBean {

    private int width;
    private int height;

    public ImageInfoBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return new StringBuffer("width=").append(width).append(",height=").append(height).toString();
    }
}
