package com.allenex.app.xjaccountant.bean;

/**
 * 未读回复状态（findReplyStatus）
 */
public class MainRedPointBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
