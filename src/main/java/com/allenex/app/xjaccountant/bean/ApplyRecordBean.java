/*
 * Wraps one page of filing records for the list pager: the reply's mapplyList holds the rows and a
 * hasNextPage flag, and the two PageInterface methods expose them. Each row carries an id, a type
 * code and name, a status, and apply and reply times.
 */
package com.allenex.app.xjaccountant.bean;

import com.allenex.lib.base_module.view.listview.page.PageInterface;

import java.util.List;

/**
 * 申报记录的一页（日期为毫秒数）
 */
public class ApplyRecordBean implements PageInterface<ApplyRecordBean.MapplyListBean.ListBean> {
    private MapplyListBean mapplyList;

    public MapplyListBean getMapplyList() {
        return mapplyList;
    }

    public void setMapplyList(MapplyListBean mapplyList) {
        this.mapplyList = mapplyList;
    }

    @Override
    public List<MapplyListBean.ListBean> getPageList() {
        // Returns null, not an empty list, when the reply had no mapplyList, so callers of
        // getPageList must handle that.
        return mapplyList == null ? null : mapplyList.getList();
    }

    @Override
    public boolean hasNextPage() {
        // A missing mapplyList counts as no further page, so paging stops instead of failing.
        return mapplyList != null && mapplyList.isHasNextPage();
    }

    public static class MapplyListBean {
        private List<ListBean> list;
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public static class ListBean {
            private String id;
            private int type;
            private String typeName;
            private int status;
            /**
             * A primitive long of milliseconds, so it can never be null; an unset value reads as
             * 0.
             */
            private long applydate;
            /**
             * Also milliseconds, and as a primitive it reads 0 when never set.
             */
            private long replydate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getApplydate() {
                return applydate;
            }

            public void setApplydate(long applydate) {
                this.applydate = applydate;
            }

            public long getReplydate() {
                return replydate;
            }

            public void setReplydate(long replydate) {
                this.replydate = replydate;
            }
        }
    }
}
