package com.allenex.app.xjaccountant.bean;

import java.io.Serializable;

public class AnnouncementContentBean implements Serializable  {
    /**
     * Each instance keeps its own content, and it travels with the serialized bean.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
