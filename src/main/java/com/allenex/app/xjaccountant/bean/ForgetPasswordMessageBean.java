/*
 * Extends ModifyMobileBean with one isDalian flag; as a primitive boolean it reads false whenever
 * it is not set.
 */
package com.allenex.app.xjaccountant.bean;

public class ForgetPasswordMessageBean extends ModifyMobileBean {
    private boolean isDalian;

    public boolean isIsDalian() {
        return isDalian;
    }

    public void setIsDalian(boolean isDalian) {
        this.isDalian = isDalian;
    }
}
