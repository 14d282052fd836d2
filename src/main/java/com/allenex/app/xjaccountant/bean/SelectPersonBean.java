/*
 * Holds one id string, which stays null until setId is called.
 */
package com.allenex.app.xjaccountant.bean;

public class SelectPersonBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
