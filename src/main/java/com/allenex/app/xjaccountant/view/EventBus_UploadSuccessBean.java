/*
 * Event posted on MyEventBus when an upload succeeds. It carries the path to show and the type
 * that selects the receiving image view.
 */
package com.allenex.app.xjaccountant.view;

/**
 * 图片上传成功事件
 */
public class EventBus_UploadSuccessBean {
    private String path;
    private int type;

    public EventBus_UploadSuccessBean(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
