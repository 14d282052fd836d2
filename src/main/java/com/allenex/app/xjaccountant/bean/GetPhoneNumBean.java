package com.allenex.app.xjaccountant.bean;

public class GetPhoneNumBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
