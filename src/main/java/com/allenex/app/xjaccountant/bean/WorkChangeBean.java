/*
 * Plain two-string holder whose setters store any value unchecked; both fields default to null, so
 * callers must handle null as well as empty text.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 工作单位变更：当前工作单位名称和单位工作证明图片。
 */
public class WorkChangeBean {
    private String workunitname;
    private String filePath;

    public String getWorkunitname() {
        return workunitname;
    }

    public void setWorkunitname(String workunitname) {
        this.workunitname = workunitname;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
