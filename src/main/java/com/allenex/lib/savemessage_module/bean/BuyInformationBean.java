/*
 * Name, ID number and level name that ConfirmBuyActivity shows in its info label.
 */
package com.allenex.lib.savemessage_module.bean;

/**
 * 购买人信息
 */
public class BuyInformationBean {
    public String name;
    public String idNumber;
    public String bkjbName;
}
