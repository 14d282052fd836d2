/*
 * Holds three strings for the work-years form; graduateTime carries milliseconds as text, so it
 * must be parsed to a long before any date formatting.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 会计工作年限：全日制毕业时间（毫秒）、开始从事会计工作日期、证明模板图片地址。
 */
public class GetWorkExperienceBean {
    private String graduateTime;
    private String accountstartdate;
    /**
     * Null when the reply has none, so whatever displays the proof template must handle its
     * absence.
     */
    private String accountJobProof;

    public String getGraduateTime() {
        return graduateTime;
    }

    public void setGraduateTime(String graduateTime) {
        this.graduateTime = graduateTime;
    }

    public String getAccountstartdate() {
        return accountstartdate;
    }

    public void setAccountstartdate(String accountstartdate) {
        this.accountstartdate = accountstartdate;
    }

    public String getAccountJobProof() {
        return accountJobProof;
    }

    public void setAccountJobProof(String accountJobProof) {
        this.accountJobProof = accountJobProof;
    }
}
