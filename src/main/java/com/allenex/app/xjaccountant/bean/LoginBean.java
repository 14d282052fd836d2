/*
 * Login result holder with four strings: a token, an appSsoSessionToken, an ID card value and a
 * name. Each has only a plain getter and setter with no checks, so any value never set reads as
 * null.
 */
package com.allenex.app.xjaccountant.bean;

public class LoginBean {
    private String token;
    private String appSsoSessionToken;
    private String idCard;
    private String name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppSsoSessionToken() {
        return appSsoSessionToken;
    }

    public void setAppSsoSessionToken(String appSsoSessionToken) {
        this.appSsoSessionToken = appSsoSessionToken;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
