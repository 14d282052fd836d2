/*
 * Answer of the pay call; ConfirmBuyActivity passes orderSN unchanged to confirmPay.
 */
package com.allenex.lib.savemessage_module.bean;

public class PayBean {
    public String orderSN;
}
