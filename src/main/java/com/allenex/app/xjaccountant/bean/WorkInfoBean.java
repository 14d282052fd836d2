package com.allenex.app.xjaccountant.bean;

/**
 * 工作地信息
 */
public class WorkInfoBean {
}
