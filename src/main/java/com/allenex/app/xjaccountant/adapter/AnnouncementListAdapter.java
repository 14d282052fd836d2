/*
 * Binds each parsed announcement document to a row by writing the title of its PROPERTIES item
 * into the row's title text view.
 */
package com.allenex.app.xjaccountant.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.AnnouncementDocXmlBean;

import java.util.List;

public class AnnouncementListAdapter extends BaseQuickAdapter<AnnouncementDocXmlBean, BaseViewHolder> {

    public AnnouncementListAdapter(int layoutResId, @Nullable List<AnnouncementDocXmlBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementDocXmlBean item) {
        // A document whose item bean is null throws a NullPointerException here.
        helper.setText(R.id.app_title_AnnouncementListAdapter,item.getItemXmlBean().getTitle());
    }
}
