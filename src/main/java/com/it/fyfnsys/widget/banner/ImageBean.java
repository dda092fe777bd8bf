/*
 * Carries one banner slide's image URL, title and view type, all public and set together by the
 * constructor.
 */
package com.it.fyfnsys.widget.banner;

/**
 * 轮播图数据
 */
public class ImageBean {
    public String imageUrl;
    public String title;
    public int viewType;

    public ImageBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }
}
