/*
 * Enrollment history response: code, message and a list of per-year records.
 */
package com.allenex.lib.order_module.bean;

import java.util.List;

/**
 * 历史报名记录：code "0" 为失败
 */
public class EnrollHistoryBean {
    public String code;
    public String msg;
    public List<InformationBean> information;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InformationBean> getInformation() {
        return information;
    }

    /**
     * One record; its four strings are shown by EnrollHistoryAdapter.
     */
    public static class InformationBean {
        /** 考试年度、报考级别名称、报考科目、报名状态 */
        public String year;
        public String bkjbName;
        public String kmmc;
        public String bmzt;
    }
}
