/*
 * Holds the answer of the qualification check. isOk and msg tell whether the person may sign up,
 * and the other fields carry education, the start of accounting work and qualification details for
 * display. Every field is a public String, so it reads null whenever it was never assigned.
 */
package com.allenex.lib.signup_module.bean;

/**
 * isOk "N" 为资质不符（msg）
 */
public class AptitudeAuditBean {
    public String isOk;
    public String msg;
    public String cultureName;
    public String accountstartdate;
    public String qualificationsValue;
    public String qualificationsType;
    public String qualificationsgetmodeName;
    public String qualificationsgetdate;

    public String getIsOk() {
        return isOk;
    }

    public String getMsg() {
        return msg;
    }

    public String getCultureName() {
        return cultureName;
    }

    public String getAccountstartdate() {
        return accountstartdate;
    }

    public String getQualificationsValue() {
        return qualificationsValue;
    }

    public String getQualificationsType() {
        return qualificationsType;
    }

    public String getQualificationsgetmodeName() {
        return qualificationsgetmodeName;
    }

    public String getQualificationsgetdate() {
        return qualificationsgetdate;
    }
}
