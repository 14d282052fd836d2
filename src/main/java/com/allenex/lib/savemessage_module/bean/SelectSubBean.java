/*
 * Answer of selectSub; ConfirmBuyActivity shows names and total and keeps origPrices for the pay
 * request.
 */
package com.allenex.lib.savemessage_module.bean;

/**
 * 所选科目：名称、各科原价（逗号分隔，与 codes 同序）、合计
 */
public class SelectSubBean {
    public String names;
    public String origPrices;
    public double total;
}
