package com.allenex.app.xjaccountant.bean;

/**
 * 人员调转信息
 */
public class PersonTurnBean {
}
