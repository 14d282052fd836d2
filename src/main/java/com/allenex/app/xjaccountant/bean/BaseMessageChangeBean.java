/*
 * Holds the two contact values a change form starts from, as strings that are null when the reply
 * omits them.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 基本信息变更：当前手机号和邮箱。
 */
public class BaseMessageChangeBean {
    private String mobile;
    private String email;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
