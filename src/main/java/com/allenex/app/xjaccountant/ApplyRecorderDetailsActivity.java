/*
 * Shows one filing record's details: initData reads the record type and id from the Intent and
 * asks the presenter for them, and mApplyDetailSuccess then puts ApplyRecorderDetailsFragment
 * instances into two frames. For Const.APPLYRECORDER_TYPE_TURN, APPLYRECORDER_TYPE_LEADER and
 * APPLYRECORDER_TYPE_DALIAN the before title and frame are hidden and only the after frame is
 * filled, while every other type gets both. ThisAdapter draws key/value rows and loads each value
 * as an image for head records.
 */
package com.allenex.app.xjaccountant;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.ApplyRecorderDetailsBean;
import com.allenex.app.xjaccountant.fragment.ApplyRecorderDetailsFragment;
import com.allenex.app.xjaccountant.http.ApplyRecorderDetailsApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;

import java.util.List;

/**
 * 申报记录详情：按记录类型显示变更前（formateDetail）和变更后（detail）；调转和领军人才只有 detail
 */
public class ApplyRecorderDetailsActivity extends BaseMvpActivity<ApplyRecorderDetailsPresenter, ApplyRecorderDetailsContract.ApplyRecorderDetailsView> implements ApplyRecorderDetailsContract.ApplyRecorderDetailsView {
    private int type;

    @Nullable
    @Override
    protected ApplyRecorderDetailsPresenter initPresenter() {
        return new ApplyRecorderDetailsPresenter(OkHttpUtils.getRetrofit().create(ApplyRecorderDetailsApiService.class));
    }

    @Override
    public void initView() {
        setToolBarTitle("申报详情");
    }

    @Override
    public void initData() {
        // Stored before the request starts because the reply callback chooses the layout from it;
        // a missing extra gives 0.
        type = getIntent().getIntExtra("type", 0);
        mPresenter.mApplyDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void mApplyDetailSuccess(ApplyRecorderDetailsBean bean) {
        boolean detailOnly = type == Const.APPLYRECORDER_TYPE_TURN || type == Const.APPLYRECORDER_TYPE_LEADER || type == Const.APPLYRECORDER_TYPE_DALIAN;
        if (detailOnly) {
            // GONE takes the before views out of layout entirely, so the after frame takes their
            // space.
            findViewById(R.id.app_tv_before_ApplyRecorderDetailsActivity).setVisibility(View.GONE);
            findViewById(R.id.app_fl_before_ApplyRecorderDetailsActivity).setVisibility(View.GONE);
        } else {
            // Uses replace, not add, so a second success callback swaps the fragment instead of
            // stacking another one. Both frames get the same bean and are told apart by the last
            // argument, 0 here and 1 below.
            getSupportFragmentManager().beginTransaction().replace(R.id.app_fl_before_ApplyRecorderDetailsActivity, ApplyRecorderDetailsFragment.getInstance(type, bean, 0)).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.app_fl_after_ApplyRecorderDetailsActivity, ApplyRecorderDetailsFragment.getInstance(type, bean, 1)).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyrecorderdetails;
    }

    /**
     * 一行一项：左边名称，右边内容；头像记录（type 14）的内容是图片地址
     */
    public static class ThisAdapter extends BaseAdapter {
        private Context context;
        /**
         * Row labels; their size sets the row count, so values may be shorter than keys.
         */
        private List<String> keys;
        private List<String> values;
        private int type;

        public ThisAdapter(Context context, List<String> keys, List<String> values, int type) {
            this.context = context;
            this.keys = keys;
            this.values = values;
            this.type = type;
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; false leaves attaching the row to the
            // list itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.app_adapter_applyrecorderdetails, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.app_tv_key_ApplyRecorderDetailsAdapter)).setText(keys.get(position));
            // Pads missing values: with 3 keys and 2 values, row 2 shows its key beside an empty
            // value instead of throwing.
            String value = position < values.size() ? values.get(position) : "";
            if (type == Const.APPLYRECORDER_TYPE_HEAD) {
                ImageView imageView = convertView.findViewById(R.id.app_iv_value_ApplyRecorderDetailsAdapter);
                // One adapter has one type, so every row takes the same branch and a recycled row
                // never needs the other view reset.
                imageView.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(context, value, imageView);
            } else {
                ((TextView) convertView.findViewById(R.id.app_tv_value_ApplyRecorderDetailsAdapter)).setText(value);
            }
            return convertView;
        }
    }
}
