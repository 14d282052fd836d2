/*
 * Answer of saveSubject; on code "0" ApplyMessageActivity shows msg, and on any other code it
 * opens payment.
 */
package com.allenex.lib.savemessage_module.bean;

/**
 * code "0" 为保存失败
 */
public class SaveSubjectBean {
    public String code;
    public String msg;
}
