/*
 * Carries the reply to a submission as three strings; any the reply omits stays null, so a screen
 * showing the area contact must check areaName and areaPhone first.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 提交申请结果：审核的管理部门及其电话
 */
public class ApplySubmitBean {
    private String message;
    private String areaName;
    private String areaPhone;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaPhone() {
        return areaPhone;
    }

    public void setAreaPhone(String areaPhone) {
        this.areaPhone = areaPhone;
    }
}
