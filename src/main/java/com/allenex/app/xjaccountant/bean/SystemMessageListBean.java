/*
 * Adapts one page of system messages to PageInterface. The same list field backs both getList and
 * getPageList, and hasNextPage returns whatever setHasNextPage last stored. Each MessageBean holds
 * three strings, a title, content and a time, with no checks.
 */
package com.allenex.app.xjaccountant.bean;

import com.allenex.lib.base_module.view.listview.page.PageInterface;

import java.util.List;

/**
 * 系统消息列表的一页
 */
public class SystemMessageListBean implements PageInterface<SystemMessageListBean.MessageBean> {
    private List<MessageBean> list;
    /**
     * Primitive boolean, so a page whose flag was never set reports that there is no next page.
     */
    private boolean hasNextPage;

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public List<MessageBean> getPageList() {
        return list;
    }

    @Override
    public boolean hasNextPage() {
        return hasNextPage;
    }

    public static class MessageBean {
        private String title;
        private String content;
        /**
         * The time is kept as a plain string; nothing here parses it or orders messages by it.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
