package com.allenex.app.xjaccountant.bean;

/**
 * 结果：code、message
 */
public class ChangePasswordBean extends ForgetPasswordResetBean {
}
