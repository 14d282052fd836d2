package com.allenex.app.xjaccountant.bean;

import java.io.Serializable;

public class AnnouncementContentBean implements Serializable  {
    /**
     * Static field: a value set through any instance is returned by every instance.
     */
    private static String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        AnnouncementContentBean.content = content;
    }
}
