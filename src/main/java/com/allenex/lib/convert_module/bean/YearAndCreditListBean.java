/*
 * Answers the year and credit list request. Years are plain strings used as both code and label in
 * the year wheel; credit items fill the credit wheel by creditId and name. The chosen item's
 * kemuId and creditId fetch the form, and together with newCreditId and jklb they are sent on
 * submit.
 */
package com.allenex.lib.convert_module.bean;

import java.util.List;

/**
 * 可申请的年度，和可申请折算的学分项目
 */
public class YearAndCreditListBean {
    private List<String> yearList;
    private List<CreditListBean> creditList;

    public List<String> getYearList() {
        return yearList;
    }

    public void setYearList(List<String> yearList) {
        this.yearList = yearList;
    }

    public List<CreditListBean> getCreditList() {
        return creditList;
    }

    public void setCreditList(List<CreditListBean> creditList) {
        this.creditList = creditList;
    }

    /**
     * 学分项目：科目 kemuId 下的 creditId，折算为 newCreditId，继教类别 jklb
     */
    public static class CreditListBean {
        private String kemuId;
        private String creditId;
        private String newCreditId;
        private String jklb;
        /**
         * Label shown in the credit wheel.
         */
        private String name;

        public String getKemuId() {
            return kemuId;
        }

        public void setKemuId(String kemuId) {
            this.kemuId = kemuId;
        }

        public String getCreditId() {
            return creditId;
        }

        public void setCreditId(String creditId) {
            this.creditId = creditId;
        }

        public String getNewCreditId() {
            return newCreditId;
        }

        public void setNewCreditId(String newCreditId) {
            this.newCreditId = newCreditId;
        }

        public String getJklb() {
            return jklb;
        }

        public void setJklb(String jklb) {
            this.jklb = jklb;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
