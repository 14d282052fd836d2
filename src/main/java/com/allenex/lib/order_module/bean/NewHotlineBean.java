/*
 * Hotline response: a list of name and phone pairs.
 */
package com.allenex.lib.order_module.bean;

import java.util.List;

/**
 * 咨询热线：各地区名称与电话
 */
public class NewHotlineBean {
    public List<HotlineBean> hotline;

    public static class HotlineBean {
        public String name;
        public String phone;
    }
}
