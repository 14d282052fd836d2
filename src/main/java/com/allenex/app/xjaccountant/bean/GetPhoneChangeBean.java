/*
 * Holds a single mobile string, which GetPhoneNumBean inherits for the login screen's masked
 * display.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 手机号变更：当前手机号。
 */
public class GetPhoneChangeBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
