/*
 * Lists the student's credit conversion applications. initData resolves the student id from the
 * stored ID number and name, and that reply loads the list into a BaseQuickAdapter. Each row shows
 * year, credit name, status and time. Tapping a row opens ConvertRecordDetailActivity with the
 * record id, and the row's delete text asks the presenter to delete that record, then shows the
 * server's message.
 */
package com.allenex.lib.convert_module;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.convert_module.bean.ConvertRecordBean;
import com.allenex.lib.convert_module.bean.DeleteConvertRecordBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;
import com.allenex.lib.convert_module.http.ConvertRecordApiService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 学分折算记录：点一条看详情，"删除"删掉它
 */
public class ConvertRecordActivity extends BaseMvpActivity<ConvertRecordPresenter, ConvertRecordContract.ConvertRecordView> implements ConvertRecordContract.ConvertRecordView {
    /**
     * Set when getIdCardSuccess runs; the list request and every delete use it.
     */
    private long studentId;
    private BaseQuickAdapter<ConvertRecordBean.ListBean, BaseViewHolder> adapter;

    @Nullable
    @Override
    protected ConvertRecordPresenter initPresenter() {
        return new ConvertRecordPresenter(OkHttpSingleUtils.getRetrofit().create(ConvertRecordApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.convert_activity_convertrecord;
    }

    @Override
    public void initView() {
        setToolBarTitle("折算记录");
        RecyclerView recyclerView = findViewById(R.id.convert_rv_ConvertRecordActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ConvertRecordBean.ListBean, BaseViewHolder>(R.layout.convert_adapter_convertrecord, null) {
            @Override
            protected void convert(BaseViewHolder helper, ConvertRecordBean.ListBean item) {
                // The year and credit name go on the first line, and the status and apply time on
                // the second.
                helper.setText(R.id.convert_tv_name_ConvertRecordActivity, item.getCreditYear() + "年 " + item.getCreditName() + "\n" + item.getStatus() + "  " + item.getApplyTime());
                // The listener is set on every bind, so a recycled row deletes the item it
                // currently shows.
                helper.getView(R.id.convert_tv_delete_ConvertRecordActivity).setOnClickListener(v -> mPresenter.deleteCreditApply(studentId, item.getId()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, ConvertRecordDetailActivity.class);
            // The detail screen reads this long extra under the key id.
            intent.putExtra("id", adapter.getItem(position).getId());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mPresenter.getIdCard(BaseSp.getInstance().getIDNumber(), BaseSp.getInstance().getUserName());
    }

    @Override
    public void getIdCardSuccess(StudentIdBean bean) {
        studentId = bean.getStudentId();
        mPresenter.getCreditApplyList(studentId);
    }

    @Override
    public void getCreditApplyListSuccess(ConvertRecordBean bean) {
        // setNewData replaces the whole list with the reply.
        adapter.setNewData(bean.getList());
    }

    @Override
    public void deleteCreditApplySuccess(DeleteConvertRecordBean bean) {
        // Shows the message the server returns for the delete.
        showToast(bean.getMsg());
    }
}
