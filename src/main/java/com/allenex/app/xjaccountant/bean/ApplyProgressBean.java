package com.allenex.app.xjaccountant.bean;

/**
 * 申请修改结果：code 为 "1" 时可修改
 */
public class ApplyProgressBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
