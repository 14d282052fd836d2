/*
 * Subject list response: each entry has name, code, price and two Y/N flags.
 */
package com.allenex.lib.order_module.bean;

import java.util.List;

/**
 * 可报考科目：isPass 去年是否已通过，isSignUp 是否已报考（Y/N）；cheak 为本地选中状态
 */
public class SubjectBean {
    public List<ResultArrBean> resultArr;

    public List<ResultArrBean> getResultArr() {
        return resultArr;
    }

    public static class ResultArrBean {
        public String name;
        public String subjectCode;
        public double price;
        public String isPass;
        public String isSignUp;
        /**
         * Local selection flag, read and set only through isCheak and setCheak.
         */
        private boolean cheak;

        public String getName() {
            return name;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public double getPrice() {
            return price;
        }

        public String getIsPass() {
            return isPass;
        }

        public String getIsSignUp() {
            return isSignUp;
        }

        public boolean isCheak() {
            return cheak;
        }

        public void setCheak(boolean cheak) {
            this.cheak = cheak;
        }
    }
}
