/*
 * Order list response. It and its items are Serializable so MyOrderFragment can receive them in
 * its arguments.
 */
package com.allenex.lib.order_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表；status 1 待付款 2 已付款 3 已取消 4 已退款
 */
public class MyOrderBean implements Serializable {
    public List<OrderByIdBean> orderById;

    public List<OrderByIdBean> getOrderById() {
        return orderById;
    }

    public void setOrderById(List<OrderByIdBean> orderById) {
        this.orderById = orderById;
    }

    /**
     * One order; status is the value MyOrderFragment compares with its tab status.
     */
    public static class OrderByIdBean implements Serializable {
        public long id;
        public String orderNumber;
        public int status;
        public String statusName;
        public String kmmc;
        public double money;
        public String createTime;
    }
}
