package com.allenex.app.xjaccountant.bean;

/**
 * 手机号保存结果：code 为空表示成功，"0" 表示失败并带 message。
 */
public class PhoneUpdataBean {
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
