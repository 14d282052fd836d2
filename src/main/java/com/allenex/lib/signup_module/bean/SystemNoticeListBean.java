/*
 * Adapts one page of the notice list to PageInterface, so the paging base classes read the items
 * from list and decide from hasNextPage whether to offer another page.
 */
package com.allenex.lib.signup_module.bean;

import com.allenex.lib.base_module.view.listview.page.PageInterface;

import java.util.List;

public class SystemNoticeListBean implements PageInterface<SystemNoticeBean> {
    public List<SystemNoticeBean> list;
    public boolean hasNextPage;

    @Override
    public List<SystemNoticeBean> getPageList() {
        return list;
    }

    @Override
    public boolean hasNextPage() {
        return hasNextPage;
    }
}
