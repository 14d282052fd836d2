/*
 * Holds one notice's id, title and content; the list, detail and notice screens all use it.
 */
package com.allenex.lib.signup_module.bean;

/**
 * 报名公告 / 须知
 */
public class SystemNoticeBean {
    public String id;
    public String title;
    public String content;
}
