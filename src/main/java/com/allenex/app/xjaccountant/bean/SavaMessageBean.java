package com.allenex.app.xjaccountant.bean;

/**
 * 保存申报信息结果
 */
public class SavaMessageBean {
}
