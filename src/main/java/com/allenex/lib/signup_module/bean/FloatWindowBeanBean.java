/*
 * Carries the floating notice: its plain text and an integer status.
 */
package com.allenex.lib.signup_module.bean;

public class FloatWindowBeanBean {
    public String plainContent;
    public int status;

    public String getPlainContent() {
        return plainContent;
    }

    public int getStatus() {
        return status;
    }
}
