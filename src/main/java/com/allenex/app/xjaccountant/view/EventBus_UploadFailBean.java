/*
 * Event posted on MyEventBus when an upload fails. type holds the slot index or type that the
 * image views compare with their own.
 */
package com.allenex.app.xjaccountant.view;

/**
 * 图片上传失败事件
 */
public class EventBus_UploadFailBean {
    private String message;
    private int type;

    public EventBus_UploadFailBean(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
