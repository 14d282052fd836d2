package com.allenex.app.xjaccountant.bean;

/**
 * 领军人才申报保存结果（LeadReportApiService 的返回，无调用方读取其字段）
 */
public class LeadReportSucBean {
}
