/*
 * Carries the exam user id returned by the login lookup, held as a long.
 */
package com.allenex.lib.signup_module.bean;

public class SuccessLoginBean {
    public long userId;

    public long getUserId() {
        return userId;
    }
}
