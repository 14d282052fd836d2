/*
 * Delete reply; only msg is read, and it is shown as a toast.
 */
package com.allenex.lib.convert_module.bean;

public class DeleteConvertRecordBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
