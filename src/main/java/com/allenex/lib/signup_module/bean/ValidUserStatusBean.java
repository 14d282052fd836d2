/*
 * Carries the answer of the user-status request for one exam type. code and controlStatus are
 * primitives, so they are never null, and 0 has a meaning in both.
 */
package com.allenex.lib.signup_module.bean;

/**
 * code 0 不可报名（msg）；controlStatus 0 已报名 1 待支付 2 可报名；personOrig 为已有信息标记（"2" 锁定）
 */
public class ValidUserStatusBean {
    public int code;
    public String msg;
    public int controlStatus;
    public String personOrig;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getControlStatus() {
        return controlStatus;
    }

    public String getPersonOrig() {
        return personOrig;
    }
}
