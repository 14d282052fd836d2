package com.allenex.app.xjaccountant.bean;

/**
 * 变更提交的结果。
 */
public class SubmitBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
