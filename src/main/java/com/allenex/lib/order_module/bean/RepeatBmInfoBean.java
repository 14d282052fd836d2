/*
 * Response to a re-enrollment request, holding only a message.
 */
package com.allenex.lib.order_module.bean;

public class RepeatBmInfoBean {
    public String msg;

    public String getMsg() {
        return msg;
    }
}
