/*
 * Shows the qualification audit screen for the stored exam user. On start it requests that user's
 * qualification data through AptitudeAuditPresenter, and when the presenter calls
 * getAptitudeInfoSuccess it fills a vertical list with label/value rows. The exam type read from
 * BaseSp picks which signup-condition title and text appear. A button opens the message-change
 * screen through RouterUtils. Rows travel as "label,value" strings in the info list, and
 * InfoAdapter splits them apart again.
 */
package com.allenex.lib.signup_module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.http.ApplyNoticeApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质审核页面
 */

@Route(path = "/signup/AptitudeAuditActivity")
public class AptitudeAuditActivity extends BaseMvpActivity<AptitudeAuditPresenter,AptitudeAuditContract.AptitudeAuditView>
        implements AptitudeAuditContract.AptitudeAuditView {

    private BaseTextView signup_tv_updateinfo_AutitActivity;
    private RecyclerView signup_rv_errorinfo_AutitActivity;

    private BaseTextView signup_tv_typename_AuditActivity;
    private BaseTextView signup_tv_request_AutitActivity;
    private BaseTextView sign_tv_topmsg_AuditActivity;

    /**
     * Holds one "label,value" string per row. The same list object is handed to the adapter, so
     * the adapter reads whatever it contains at bind time.
     */
    List<String> info = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.signup_activity_aptitudeaudit;
    }

    @Override
    public void initView() {
        setToolBarTitle("资质审核");

        signup_tv_updateinfo_AutitActivity = findViewById(R.id.signup_tv_updateinfo_AutitActivity);
        signup_rv_errorinfo_AutitActivity = findViewById(R.id.signup_rv_errorinfo_AutitActivity);
        signup_tv_typename_AuditActivity = findViewById(R.id.signup_tv_typename_AuditActivity);
        signup_tv_request_AutitActivity = findViewById(R.id.signup_tv_request_AutitActivity);
        sign_tv_topmsg_AuditActivity = findViewById(R.id.sign_tv_topmsg_AuditActivity);
        // The RecyclerView needs a layout manager before it can lay out any row, and vertical
        // orientation stacks the rows top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        signup_rv_errorinfo_AutitActivity.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void initData() {
        // The request starts before the static texts are set. Both the request and the text choice
        // below use the exam type stored in BaseSp.
        mPresenter.getAptitudeInfo(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getExamType());

        // Type "1" selects the junior conditions and "2" the intermediate ones. Any other value
        // falls through to the senior title and text.
        if (BaseSp.getInstance().getExamType().equals("1")){
            signup_tv_typename_AuditActivity.setText("初级会计技术资格考试报名条件");
            signup_tv_request_AutitActivity.setText(getResources().getString(R.string.primarysignup));
        }else if (BaseSp.getInstance().getExamType().equals("2")){
            signup_tv_typename_AuditActivity.setText("中级会计技术资格考试报名条件");
            signup_tv_request_AutitActivity.setText(getResources().getString(R.string.middlesignup));
        }else{
            signup_tv_typename_AuditActivity.setText("高级会计技术资格考试报名条件");
            signup_tv_request_AutitActivity.setText(getResources().getString(R.string.hignsignup));
        }


        ButtonUtils.setClickListener(signup_tv_updateinfo_AutitActivity,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到修改信息页面
                RouterUtils.goMessageChangeActivity();
            }
        });

    }

    @Nullable
    @Override
    protected AptitudeAuditPresenter initPresenter() {
        // Each presenter gets its own service proxy, created from the Retrofit instance that
        // OkHttpSingleUtils returns.
        return new AptitudeAuditPresenter(OkHttpSingleUtils.getRetrofit().create(ApplyNoticeApiService.class));
    }

    @Override
    public void getAptitudeInfoSuccess(AptitudeAuditBean bean) {
        // Rows are built by string concatenation, so a null field shows as the text "null" in the
        // value column.
        info.add("学历,"+bean.getCultureName());
        info.add("从事会计工作时间,"+bean.getAccountstartdate());
        info.add("专业资格级别,"+bean.getQualificationsValue());
        info.add("专业资格类型,"+bean.getQualificationsType());
        info.add("资格取得方式,"+bean.getQualificationsgetmodeName());
        info.add("资格取得时间,"+bean.getQualificationsgetdate());

        // Each success creates and attaches a new adapter wrapping the same info list.
        InfoAdapter infoAdapter = new InfoAdapter(this,info);
        signup_rv_errorinfo_AutitActivity.setAdapter(infoAdapter);



    }

    /**
     * Binds each "label,value" entry to one inflated row, showing the text before the first comma
     * as the name and the text after it as the value.
     */
    static class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Holder>{

        List<String> value;
        private Context context;
        private LayoutInflater inflater;
        public InfoAdapter(Context context, List<String> value){
            this.context = context;
            this.value = value;
            inflater = LayoutInflater.from(context);
        }
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new Holder(inflater.inflate(R.layout.signup_adapter_errorinfo,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // For example, "学历," plus an empty culture name gives "学历,". String.split drops
            // trailing empty strings, so this becomes a one-element array and the else branch
            // clears the value text. Only the first two pieces are used, so any text after a
            // second comma is not shown.
            String[] split = value.get(position).split(",");
            holder.infoName.setText(split[0]);
            if (split.length>1){
                holder.infoValue.setText(split[1]);
            }else {
                holder.infoValue.setText("");
            }

        }

        @Override
        public int getItemCount() {
            return value.size();
        }

        /**
         * Looks up the name and value views once per inflated row, so binding does not search the
         * layout again.
         */
        static class Holder extends RecyclerView.ViewHolder{
            private BaseTextView infoName,infoValue;
            public Holder(View v){
                super(v);
                infoName = v.findViewById(R.id.signup_tv_infoname);
                infoValue = v.findViewById(R.id.signup_tv_infovalue);

            }
        }
    }
}
