package com.allenex.app.xjaccountant.bean;

/**
 * 变更提交的结果。
 */
public class SubmitBean extends DeleteFileBean {
}
