package com.allenex.app.xjaccountant.bean;

import com.allenex.lib.base_module.http.BaseBean;

/**
 * 版本检测的完整返回（ConnectChange 直接解析）
 */
public class VersionBean extends BaseBean<UpdateBean> {
}
