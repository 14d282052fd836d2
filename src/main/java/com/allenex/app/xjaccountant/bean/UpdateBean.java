/*
 * Version update holder with two int flags, isUpdate and isForce, and two strings, content and
 * appUrl. The flags are ints, not booleans, so an unset flag reads as 0 and callers must compare
 * numbers.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 版本更新信息
 */
public class UpdateBean {
    private int isUpdate;
    private int isForce;
    private String content;
    private String appUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
