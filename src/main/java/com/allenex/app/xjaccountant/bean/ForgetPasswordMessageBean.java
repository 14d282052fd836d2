package com.allenex.app.xjaccountant.bean;

public class ForgetPasswordMessageBean {
    private String code;
    private String message;
    private String mobile;
    private boolean isDalian;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isIsDalian() {
        return isDalian;
    }

    public void setIsDalian(boolean isDalian) {
        this.isDalian = isDalian;
    }
}
