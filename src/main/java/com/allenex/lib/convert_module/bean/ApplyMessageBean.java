package com.allenex.lib.convert_module.bean;

/**
 * 下拉选项沿用应用的 ApplyMessageBean.Bean（编码、名称）
 */
public class ApplyMessageBean extends com.allenex.app.xjaccountant.bean.ApplyMessageBean {
}
