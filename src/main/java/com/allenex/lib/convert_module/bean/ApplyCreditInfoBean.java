/*
 * Holds the form the server sends for one credit item, as a list of rows. Each row has a display
 * name, a code used as its key in the submitted JSON, a length, two type values and its options.
 * The apply screen passes the list to its adapter, and on submit reads each row's name for prompts
 * and its code for keys.
 */
package com.allenex.lib.convert_module.bean;

import java.util.List;

/**
 * 申请表：每项一行，fieldType 1 下拉、2 填写（contentType 1 数字、2 文字、3 图片）、3 日期
 */
public class ApplyCreditInfoBean {
    private List<CreditContentListBean> creditContentList;

    public List<CreditContentListBean> getCreditContentList() {
        return creditContentList;
    }

    public void setCreditContentList(List<CreditContentListBean> creditContentList) {
        this.creditContentList = creditContentList;
    }

    public static class CreditContentListBean {
        private String name;
        private String code;
        private int fieldLength;
        /**
         * Type codes arrive wrapped in an object with a value field, hence ValueBean rather than a
         * plain string.
         */
        private ValueBean fieldType;
        private ValueBean contentType;
        //下拉选项：编码 -> 名称的 JSON 对象
        private Object selectInfo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getFieldLength() {
            return fieldLength;
        }

        public void setFieldLength(int fieldLength) {
            this.fieldLength = fieldLength;
        }

        public ValueBean getFieldType() {
            return fieldType;
        }

        public void setFieldType(ValueBean fieldType) {
            this.fieldType = fieldType;
        }

        public ValueBean getContentType() {
            return contentType;
        }

        public void setContentType(ValueBean contentType) {
            this.contentType = contentType;
        }

        public Object getSelectInfo() {
            return selectInfo;
        }

        public void setSelectInfo(Object selectInfo) {
            this.selectInfo = selectInfo;
        }
    }

    /**
     * Wrapper for the value string of a type.
     */
    public static class ValueBean {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
