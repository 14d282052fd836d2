/*
 * Carries the student's applications, one ListBean each. The record screen shows year, name,
 * status and time, and uses id to open the detail or delete the record.
 */
package com.allenex.lib.convert_module.bean;

import java.util.List;

public class ConvertRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Also the base of ConvertRecordDetailBean, so the detail reply carries the same summary
     * fields.
     */
    public static class ListBean {
        /**
         * Sent as the detail screen's extra and in the delete request.
         */
        private long id;
        private String creditName;
        private String creditYear;
        private String status;
        private String applyTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCreditName() {
            return creditName;
        }

        public void setCreditName(String creditName) {
            this.creditName = creditName;
        }

        public String getCreditYear() {
            return creditYear;
        }

        public void setCreditYear(String creditYear) {
            this.creditYear = creditYear;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }
    }
}
