/*
 * Holds one string, mImage, whose accessors keep the m as getMImage and setMImage; it is null when
 * absent.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 头像变更：mImage 是当前头像的 Base64 数据。
 */
public class GetImageChangeBean {
    private String mImage;

    public String getMImage() {
        return mImage;
    }

    public void setMImage(String mImage) {
        this.mImage = mImage;
    }
}
