/*
 * Order detail fields, all shown by OrderDetailActivity.
 */
package com.allenex.lib.order_module.bean;

public class OrderDetailBean {
    public String orderNumber;
    public String name;
    public String bkjbName;
    public String kmmc;
    public double money;
    public String statusName;
    public String createTime;
}
