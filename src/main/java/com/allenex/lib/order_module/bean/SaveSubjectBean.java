/*
 * Save subject response: code and message.
 */
package com.allenex.lib.order_module.bean;

/**
 * code "0" 为保存失败
 */
public class SaveSubjectBean {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
