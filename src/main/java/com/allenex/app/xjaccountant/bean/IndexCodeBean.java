/*
 * Two-field result holder: status is a primitive int, so an unset status reads as 0, while msg
 * stays null until set.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 首页条目状态（index、findByTransferinfo、findByinfoChange 的返回）
 */
public class IndexCodeBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
