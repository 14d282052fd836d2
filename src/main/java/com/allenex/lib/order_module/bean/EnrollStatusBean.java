/*
 * Enrollment status response: numeric code, message and a list of records.
 */
package com.allenex.lib.order_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报名状态：code 1 为成功，每条报名记录一页
 */
public class EnrollStatusBean {
    public int code;
    public String msg;
    public List<InformationBean> information;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InformationBean> getInformation() {
        return information;
    }

    /**
     * Serializable so EnrollStatusDetailsFragment can pass a record through its Bundle arguments.
     */
    public static class InformationBean implements Serializable {
        /** 报考级别 1 初级 2 中级 3 高级；姓名、报考科目、报名状态、报名时间 */
        public String bkjb;
        public String name;
        public String kmmc;
        public String bmzt;
        public String bmsj;

        public String getBkjb() {
            return bkjb;
        }
    }
}
