/*
 * Pay order response: payment status code and message.
 */
package com.allenex.lib.order_module.bean;

/**
 * 支付结果：payStatus "1" 已支付，其他为未支付
 */
public class PayOrderBean {
    public String payStatus;
    public String msg;
}
