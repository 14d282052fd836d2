/*
 * Answer of confirmPay; ConfirmBuyActivity always shows msg and closes only when payStatus is "1".
 */
package com.allenex.lib.savemessage_module.bean;

/**
 * 支付结果：payStatus "1" 已支付，其他为未支付
 */
public class ConfirmPayBean {
    public String payStatus;
    public String msg;
}
