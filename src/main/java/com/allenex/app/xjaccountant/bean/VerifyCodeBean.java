/*
 * Holds two strings, img and verifyCode, with plain getters and setters and no checks; both stay
 * null until set.
 */
package com.allenex.app.xjaccountant.bean;

public class VerifyCodeBean {
    private String img;
    private String verifyCode;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
