package com.allenex.app.xjaccountant.fragment;

import com.allenex.lib.base_module.core.BaseFragment;

/**
 * 填报消息fragment父类
 */
public abstract class BaseApplyMessageFragment extends BaseFragment {
	/**
	 * 检查文字
	 */
	public abstract String check();

	/**
	 * 文字名称
	 */
	public abstract String name();

	/**
	 * 被选中
	 */
	public void selected() {
	}


	/**
	 * 释放
	 */
	public void dispose() {
	}


	/**
	 * 点击向左touch
	 */
	public void clickLeft() {
	}
}
