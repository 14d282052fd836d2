package com.allenex.lib.order_module.utils;

/**
 * 订单模块的工具方法：即应用的公共工具类。
 */
public class Utils extends com.allenex.app.xjaccountant.utils.Utils {
}
