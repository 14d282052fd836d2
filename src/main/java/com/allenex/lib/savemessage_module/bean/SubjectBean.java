/*
 * Subjects of one exam type. ApplyMessageNo_5Fragment makes one checkbox per entry and sends the
 * subjectCode of each ticked entry.
 */
package com.allenex.lib.savemessage_module.bean;

import java.util.List;

/**
 * 报考级别的科目
 */
public class SubjectBean {
    public List<ResultArrBean> resultArr;

    public static class ResultArrBean {
        public String name;
        public String subjectCode;
        public double price;
    }
}
