package com.allenex.lib.savemessage_module.fragment;

/**
 * 报名信息的一页
 */
public interface BaseApplyMessageFragment {
    /** 翻到本页时 */
    void selected();

    /** 本页填写的问题，"" 为通过 */
    String check();

    /** 未选科目的提示，"" 为无 */
    String tipUnSelectedSubject();
}
