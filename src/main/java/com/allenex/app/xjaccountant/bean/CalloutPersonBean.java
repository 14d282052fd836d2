package com.allenex.app.xjaccountant.bean;

/**
 * 人员调出结果
 */
public class CalloutPersonBean {
}
