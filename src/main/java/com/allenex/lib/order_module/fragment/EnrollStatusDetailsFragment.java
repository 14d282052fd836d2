/*
 * Shows one enrollment record and reports taps on its sign-up button. getInstance stores the
 * record in the arguments under "bean". initView reads it back into name, subject, status and time
 * views. The sign-up click is passed to the listener only while one is set. The listener lives
 * only in a field, not in the arguments, so the host must set it on each instance it uses.
 */
package com.allenex.lib.order_module.fragment;

import android.os.Bundle;
import android.view.View;

import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.order_module.R;
import com.allenex.lib.order_module.bean.EnrollStatusBean;

/**
 * 一条报名记录的详情，"重新报名" 交给 OnClickSignUpListener
 */
public class EnrollStatusDetailsFragment extends BaseFragment {
    private OnClickSignUpListener onClickSignUpListener;

    /**
     * Use this factory: initView expects the "bean" argument to be present.
     */
    public static EnrollStatusDetailsFragment getInstance(EnrollStatusBean.InformationBean bean) {
        EnrollStatusDetailsFragment fragment = new EnrollStatusDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickSignUpListener(OnClickSignUpListener onClickSignUpListener) {
        this.onClickSignUpListener = onClickSignUpListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_enrollstatusdetails;
    }

    @Override
    public void initView() {
        // A fragment made without getInstance has no arguments, so this line would throw.
        EnrollStatusBean.InformationBean bean = (EnrollStatusBean.InformationBean) getArguments().getSerializable("bean");
        ((BaseTextView) mView.findViewById(R.id.order_tv_name_EnrollStatusDetailsFragment)).setText(bean.name);
        ((BaseTextView) mView.findViewById(R.id.order_tv_subject_EnrollStatusDetailsFragment)).setText(bean.kmmc);
        ((BaseTextView) mView.findViewById(R.id.order_tv_status_EnrollStatusDetailsFragment)).setText(bean.bmzt);
        ((BaseTextView) mView.findViewById(R.id.order_tv_time_EnrollStatusDetailsFragment)).setText(bean.bmsj);
        ButtonUtils.setClickListener(mView.findViewById(R.id.order_tv_signup_EnrollStatusDetailsFragment), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is dropped silently.
                if (onClickSignUpListener != null) {
                    onClickSignUpListener.OnClickSignUpListerer(v);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Gets the clicked sign-up view.
     */
    public interface OnClickSignUpListener {
        void OnClickSignUpListerer(View view);
    }
}
