/*
 * Holds a single key string, which stays null until setKey is called.
 */
package com.allenex.app.xjaccountant.bean;

public class RsaKeyBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
