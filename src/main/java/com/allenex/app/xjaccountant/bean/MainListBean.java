/*
 * Adapts one page of announcements to PageInterface. The same list field backs both getList and
 * getPageList, and hasNextPage returns whatever setHasNextPage last stored. Each AnnouncementBean
 * holds three strings, a title, a path and content, with no checks.
 */
package com.allenex.app.xjaccountant.bean;

import com.allenex.lib.base_module.view.listview.page.PageInterface;

import java.util.List;

/**
 * 首页公告列表的一页
 */
public class MainListBean implements PageInterface<MainListBean.AnnouncementBean> {
    private List<AnnouncementBean> list;
    /**
     * Primitive boolean, so a page whose flag was never set reports that there is no next page.
     */
    private boolean hasNextPage;

    public List<AnnouncementBean> getList() {
        return list;
    }

    public void setList(List<AnnouncementBean> list) {
        this.list = list;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public List<AnnouncementBean> getPageList() {
        // Returns the same instance as getList, so a null list stays null here; this method does
        // not substitute an empty list.
        return list;
    }

    @Override
    public boolean hasNextPage() {
        return hasNextPage;
    }

    public static class AnnouncementBean {
        private String title;
        private String path;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
