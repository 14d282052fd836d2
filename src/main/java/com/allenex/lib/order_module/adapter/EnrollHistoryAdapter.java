/*
 * Binds each enrollment-history record to a row layout supplied by the caller. The first line
 * joins year and level name, the second shows the subject, the third shows the status.
 */
package com.allenex.lib.order_module.adapter;

import com.allenex.lib.order_module.R;
import com.allenex.lib.order_module.bean.EnrollHistoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 历史报名记录列表
 */
public class EnrollHistoryAdapter extends BaseQuickAdapter<EnrollHistoryBean.InformationBean, BaseViewHolder> {

    public EnrollHistoryAdapter(int layoutResId, List<EnrollHistoryBean.InformationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnrollHistoryBean.InformationBean item) {
        // Year and level share one view, with "年 " between them.
        helper.setText(R.id.order_tv_year_EnrollHistoryAdapter, item.year + "年 " + item.bkjbName)
                .setText(R.id.order_tv_subject_EnrollHistoryAdapter, item.kmmc)
                .setText(R.id.order_tv_status_EnrollHistoryAdapter, item.bmzt);
    }
}
