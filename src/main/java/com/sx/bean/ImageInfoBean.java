/*
 * Immutable width and height pair, set once by the constructor and read through the getters.
 */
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Renders as width=W,height=H, for example width=640,height=480.
     */
    public String toString() {
        return new StringBuffer("width=").append(width).append(",height=").append(height).toString();
    }
}
