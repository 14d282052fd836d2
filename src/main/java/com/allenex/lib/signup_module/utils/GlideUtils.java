package com.allenex.lib.signup_module.utils;

/**
 * 类描述：Glide图片加载类（即应用的 GlideUtils）
 */
public class GlideUtils extends com.allenex.app.xjaccountant.utils.GlideUtils {
}
