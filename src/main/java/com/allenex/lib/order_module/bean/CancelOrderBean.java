/*
 * Result of cancelling an order, carrying the server's cancelRes text.
 */
package com.allenex.lib.order_module.bean;

public class CancelOrderBean {
    public String cancelRes;

    public String getCancelRes() {
        return cancelRes;
    }
}
