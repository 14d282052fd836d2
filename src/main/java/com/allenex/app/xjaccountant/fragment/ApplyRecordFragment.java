/*
 * Shows a paged list of the user's application records, filtered by the status given to
 * getInstance. Paging and loading are handled by BasePageFragment together with the
 * PageListPresenter built here, and that presenter asks the service for one page at a time. The
 * isCreate flag, set in onCreate and cleared in onViewCreated, makes the list refresh only on the
 * first view creation after the fragment is created, not when only the view is rebuilt.
 * convertItem fills in each row, chooses a colour icon from the record's status and opens the
 * details screen when the row is tapped.
 */
package com.allenex.app.xjaccountant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.app.xjaccountant.ApplyRecorderDetailsActivity;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyRecordBean;
import com.allenex.app.xjaccountant.http.ApplyRecordApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.view.listview.page.BasePageFragment;
import com.allenex.lib.base_module.view.listview.page.PageContract;
import com.allenex.lib.base_module.view.listview.page.PageInterface;
import com.allenex.lib.base_module.view.listview.page.PageListPresenter;

import io.reactivex.Observable;

/**
 * <pre>
 * @desc：申报记录列表
 * </pre>
 */
public class ApplyRecordFragment extends BasePageFragment<ApplyRecordBean.MapplyListBean.ListBean, PageContract.PageListView<ApplyRecordBean.MapplyListBean.ListBean>>{
    private int status;
    private ApplyRecordApiService apiService;
    /**
     * Set to true in onCreate and used up once in onViewCreated.
     */
    private boolean isCreate;
    public static ApplyRecordFragment getInstance(int status){
        ApplyRecordFragment fragment = new ApplyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initData() {
        // The status and the service are set here and read later by the presenter's request
        // methods.
        status = getArguments().getInt("status");
        apiService = OkHttpUtils.getRetrofit().create(ApplyRecordApiService.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes only when this view follows onCreate. A view rebuilt for the same instance
        // keeps whatever the list showed before.
        if (isCreate)
            autoRefresh();
        isCreate = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Nullable
    @Override
    protected PageListPresenter<ApplyRecordBean.MapplyListBean.ListBean, PageContract.PageListView<ApplyRecordBean.MapplyListBean.ListBean>> initPresenter() {
        return new PageListPresenter<ApplyRecordBean.MapplyListBean.ListBean, PageContract.PageListView<ApplyRecordBean.MapplyListBean.ListBean>>() {
            @Override
            public Observable<PageInterface<ApplyRecordBean.MapplyListBean.ListBean>> requestObservable() {
                if (status == Const.APPLYRECORDER_STATUS_ALL) {
                    // The page number and the status are sent as strings, built by concatenating
                    // them with "".
                    return apiService.findMApplys(mPresenter.getCurrentPage() + "").compose(RxUtils.simpleTransformer());
                } else {
                    return apiService.findMApplys(mPresenter.getCurrentPage() + "", status + "").compose(RxUtils.simpleTransformer());
                }
            }

            @Override
            public Observable<PageInterface<ApplyRecordBean.MapplyListBean.ListBean>> requestLoadMoreObservable() {
                if (status == Const.APPLYRECORDER_STATUS_ALL) {
                    return apiService.findMApplys(mPresenter.getCurrentPage() + "").compose(RxUtils.simpleTransformer());
                } else {
                    return apiService.findMApplys(mPresenter.getCurrentPage() + "", status + "").compose(RxUtils.simpleTransformer());
                }
            }
        };
    }



    @Override
    protected int getSpaces() {
        return getResources().getDimensionPixelSize(R.dimen.y20);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ApplyRecordBean.MapplyListBean.ListBean item) {
        helper.setText(R.id.app_tv_applyTime_ApplyRecorderList, "申请时间: "+ Utils.formatDateOfApply(item.getApplydate()));
        helper.setText(R.id.app_tv_changeTitle_ApplyRecorderList, item.getTypeName());
        // A new listener is set on every bind, so a recycled row always opens the item it is
        // showing now.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ApplyRecorderDetailsActivity.class);
                // The details activity gets only the record's type and id, and has to fetch
                // everything else itself.
                intent.putExtra("type", item.getType());
                intent.putExtra("id", item.getId());
                startActivity(intent);
            }
        });
        // Statuses 0 and 4 show a red icon and hide the feedback time. Statuses 1 and 3 show
        // yellow and status 2 shows green, each with the reply date formatted. Any other status
        // leaves the row's icon and feedback line as they were set before.
        switch (item.getStatus()){
            // The feedback-time view is hidden explicitly here because a recycled row may still be
            // showing it from an earlier status.
            case 0:
                helper.setImageResource(R.id.app_iv_image_ApplyRecorderList, R.mipmap.img_red);
                helper.getView(R.id.app_tv_endTime_ApplyRecorderList).setVisibility(View.GONE);
                break;
            case 1:
                helper.setText(R.id.app_tv_endTime_ApplyRecorderList, "反馈时间: "+Utils.formatDateOfApply(item.getReplydate()));
                helper.setImageResource(R.id.app_iv_image_ApplyRecorderList, R.mipmap.img_yellow);
                helper.getView(R.id.app_tv_endTime_ApplyRecorderList).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.setText(R.id.app_tv_endTime_ApplyRecorderList, "反馈时间: "+Utils.formatDateOfApply(item.getReplydate()));
                helper.setImageResource(R.id.app_iv_image_ApplyRecorderList, R.mipmap.img_green);
                helper.getView(R.id.app_tv_endTime_ApplyRecorderList).setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.setText(R.id.app_tv_endTime_ApplyRecorderList, "反馈时间: "+Utils.formatDateOfApply(item.getReplydate()));
                helper.setImageResource(R.id.app_iv_image_ApplyRecorderList, R.mipmap.img_yellow);
                helper.getView(R.id.app_tv_endTime_ApplyRecorderList).setVisibility(View.VISIBLE);
                break;
            case 4:
                helper.setImageResource(R.id.app_iv_image_ApplyRecorderList, R.mipmap.img_red);
                helper.getView(R.id.app_tv_endTime_ApplyRecorderList).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.app_adapter_applyrecorderlist;
    }
}
