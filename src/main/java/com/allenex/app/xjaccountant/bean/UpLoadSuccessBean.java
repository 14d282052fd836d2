/*
 * Single path string holder; the value is stored as given, with no decoding or checks.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 附件上传结果：path 为文件地址（个人照片为图片的 base64 数据）
 */
public class UpLoadSuccessBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
