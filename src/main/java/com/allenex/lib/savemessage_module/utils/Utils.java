package com.allenex.lib.savemessage_module.utils;

/**
 * 报名信息模块的工具方法：即应用的公共工具类。
 */
public class Utils extends com.allenex.app.xjaccountant.utils.Utils {
}
