package com.allenex.app.xjaccountant.bean;

/**
 * 未读回复状态（findReplyStatus）
 */
public class MainRedPointBean extends LoginStateBean {
}
