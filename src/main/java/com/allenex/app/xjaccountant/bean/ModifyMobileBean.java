/*
 * Extends ForgetPasswordResetBean with one mobile string, which stays null until set.
 */
package com.allenex.app.xjaccountant.bean;

public class ModifyMobileBean extends ForgetPasswordResetBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
