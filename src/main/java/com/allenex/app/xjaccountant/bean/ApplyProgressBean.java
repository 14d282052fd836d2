package com.allenex.app.xjaccountant.bean;

/**
 * 申请修改结果：code 为 "1" 时可修改
 */
public class ApplyProgressBean extends ForgetPasswordResetBean {
}
