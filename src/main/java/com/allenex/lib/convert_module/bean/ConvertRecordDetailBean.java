/*
 * Adds what the detail screen needs beyond a list row; that screen iterates both lists directly.
 */
package com.allenex.lib.convert_module.bean;

import java.util.List;

/**
 * 一条申请：记录的概要，申请表各项（名称、内容）和上传的图片地址
 */
public class ConvertRecordDetailBean extends ConvertRecordBean.ListBean {
    private List<FieldBean> fields;
    private List<String> images;

    public List<FieldBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldBean> fields) {
        this.fields = fields;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * One answered row: the label, and the text shown after it.
     */
    public static class FieldBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
