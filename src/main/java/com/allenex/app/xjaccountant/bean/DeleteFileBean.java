/*
 * Carries only the reply message for a file deletion, which is null when the server sends none.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 删除附件结果
 */
public class DeleteFileBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
