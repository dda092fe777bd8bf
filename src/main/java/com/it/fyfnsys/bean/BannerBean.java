/*
 * Carries one banner image address, which reads null until set.
 */
package com.it.fyfnsys.bean;

public class BannerBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
