package com.allenex.app.xjaccountant.bean;

/**
 * 手机号保存结果：code 为空表示成功，"0" 表示失败并带 message。
 */
public class PhoneUpdataBean extends ForgetPasswordResetBean {
}
