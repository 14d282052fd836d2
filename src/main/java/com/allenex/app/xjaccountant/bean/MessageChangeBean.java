/*
 * Carries one MApplyStatusBean, read through getMApplyStatus and written through setMApplyStatus.
 * The field is null until set, so callers reading any flag must check the holder first.
 */
package com.allenex.app.xjaccountant.bean;

/**
 * 信息变更状态：mApplyStatus 的各标志决定变更列表里哪些行不能进入。
 */
public class MessageChangeBean {
    private MApplyStatusBean mApplyStatus;

    /**
     * Under JavaBeans naming, getMApplyStatus gives the property name MApplyStatus, because its
     * first two letters are both upper case.
     */
    public MApplyStatusBean getMApplyStatus() {
        return mApplyStatus;
    }

    public void setMApplyStatus(MApplyStatusBean mApplyStatus) {
        this.mApplyStatus = mApplyStatus;
    }

    /**
     * Five flags are primitive booleans and read false when unset. changeASD is a boxed Integer
     * that stays null when unset, so unboxing it into an int throws NullPointerException unless
     * null is checked first.
     */
    public static class MApplyStatusBean {
        private boolean changeImage;
        private boolean changeWork;
        private boolean changeCulture;
        private boolean changeQU;
        private boolean changeRD;
        private Integer changeASD;

        public boolean isChangeImage() {
            return changeImage;
        }

        public void setChangeImage(boolean changeImage) {
            this.changeImage = changeImage;
        }

        public boolean isChangeWork() {
            return changeWork;
        }

        public void setChangeWork(boolean changeWork) {
            this.changeWork = changeWork;
        }

        public boolean isChangeCulture() {
            return changeCulture;
        }

        public void setChangeCulture(boolean changeCulture) {
            this.changeCulture = changeCulture;
        }

        public boolean isChangeQU() {
            return changeQU;
        }

        public void setChangeQU(boolean changeQU) {
            this.changeQU = changeQU;
        }

        public boolean isChangeRD() {
            return changeRD;
        }

        public void setChangeRD(boolean changeRD) {
            this.changeRD = changeRD;
        }

        public Integer getChangeASD() {
            return changeASD;
        }

        public void setChangeASD(Integer changeASD) {
            this.changeASD = changeASD;
        }
    }
}
