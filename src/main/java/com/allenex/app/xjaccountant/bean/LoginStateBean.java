/*
 * Holds a single int status that reads 0 until set; MainRedPointBean inherits this field and its
 * accessors.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 信息采集登录状态（checkStatus）
 */
public class LoginStateBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
