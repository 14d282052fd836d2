package com.allenex.lib.convert_module.utils;

/**
 * 学分转换模块的工具方法：即应用的公共工具类。
 */
public class Utils extends com.allenex.app.xjaccountant.utils.Utils {
}
