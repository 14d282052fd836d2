/*
 * Plain two-string holder whose getters and setters store any value unchecked; both fields stay
 * null until set, and nothing here checks their format.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 专业资格变更：当前资格证书编号和证书图片。
 */
public class ProfessionalQualificationBean {
    private String qualificationsno;
    private String filePath;

    public String getQualificationsno() {
        return qualificationsno;
    }

    public void setQualificationsno(String qualificationsno) {
        this.qualificationsno = qualificationsno;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
