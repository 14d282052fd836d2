/*
 * Result holder with seven plain string fields: token, message, and the person's id, type, mobile,
 * credentials number and name. Each field has only a getter and setter with no validation, so any
 * field left unset reads as null.
 */
package com.allenex.app.xjaccountant.bean;

public class RegisterPassBean {
    private String token;
    private String message;
    private String personinfoId;
    /**
     * The type is stored as a string, so values must be compared as text, for example with equals.
     */
    private String personinfoType;
    private String mobile;
    /**
     * The credentials number is held as text, which keeps any leading zeros or letters intact.
     */
    private String credentialsno;
    private String name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPersoninfoId() {
        return personinfoId;
    }

    public void setPersoninfoId(String personinfoId) {
        this.personinfoId = personinfoId;
    }

    public String getPersoninfoType() {
        return personinfoType;
    }

    public void setPersoninfoType(String personinfoType) {
        this.personinfoType = personinfoType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCredentialsno() {
        return credentialsno;
    }

    public void setCredentialsno(String credentialsno) {
        this.credentialsno = credentialsno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
