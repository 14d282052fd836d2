package com.allenex.app.xjaccountant.bean;

/**
 * 领军人才申报信息（LeadReportApiService 的返回，无调用方读取其字段）
 */
public class LeadReportBean {
}
