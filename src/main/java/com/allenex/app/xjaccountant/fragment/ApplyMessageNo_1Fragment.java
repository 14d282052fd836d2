/*
 * Basic-information step of the declaration form. getInstance stores an ApplyMessageBean in the
 * arguments, and initView looks up nine views from mView. initData reads the bean back and gives
 * the credential type, sex, nation, country and political status pickers their option lists. check
 * asks each required input in turn and returns an empty string on success or the must_edit_text
 * string otherwise, and name returns the step title. initView must run before initData and check,
 * since both use the fields it assigns.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;

/**
 * 申报信息-基本信息
 */
public class ApplyMessageNo_1Fragment extends BaseApplyMessageFragment {

    private ApplyMessageHaveEditTextView app_he_name_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveWheelView app_hw_credentialstype_ApplyMessageNo_1Fragment;
    private TextView app_tv_info_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveWheelView app_hw_sex_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveWheelView app_hw_nation_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveWheelView app_hw_birthdaydate_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveWheelView app_hw_country_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveWheelView app_hw_politicalface_ApplyMessageNo_1Fragment;
    private ApplyMessageHaveEditTextView app_he_email_ApplyMessageNo_1Fragment;

    /**
     * The key bean must match the one initData reads; with a different key, initData gets null and
     * fails on its first getter call.
     */
    public static ApplyMessageNo_1Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_1Fragment fragment = new ApplyMessageNo_1Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_1;
    }

    @Override
    public void initView() {
        app_he_name_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_he_name_ApplyMessageNo_1Fragment);
        app_hw_credentialstype_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_credentialstype_ApplyMessageNo_1Fragment);
        app_tv_info_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_tv_info_ApplyMessageNo_1Fragment);
        app_hw_sex_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_sex_ApplyMessageNo_1Fragment);
        app_hw_nation_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_nation_ApplyMessageNo_1Fragment);
        app_hw_birthdaydate_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_birthdaydate_ApplyMessageNo_1Fragment);
        app_hw_country_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_country_ApplyMessageNo_1Fragment);
        app_hw_politicalface_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_politicalface_ApplyMessageNo_1Fragment);
        app_he_email_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_he_email_ApplyMessageNo_1Fragment);
    }

    @Override
    public void initData() {
        // Works only for instances built by getInstance; otherwise getArguments returns null and
        // this line throws.
        ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");
        // The pickers take an AppCompatActivity, so a host activity of any other type makes this
        // cast throw ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // 证件号码和手机号码取自登录信息，提交时直接发送
        app_tv_info_ApplyMessageNo_1Fragment.setText("证件号码：" + BaseSp.getInstance().getIDNumber() + "\n手机号码：" + BaseSp.getInstance().getPhoneNumber());
        // The raw ArrayList casts compile against any List. At run time, though, each getter must
        // return an actual ArrayList, or the cast throws ClassCastException.
        app_hw_credentialstype_ApplyMessageNo_1Fragment.bindData(activity, (ArrayList) bean.getCredentialstypeList(), null);
        app_hw_sex_ApplyMessageNo_1Fragment.bindData(activity, (ArrayList) bean.getSexList(), null);
        app_hw_nation_ApplyMessageNo_1Fragment.bindData(activity, (ArrayList) bean.getNationList(), null);
        // No option list and no area data are passed here, unlike the other pickers in this
        // method.
        app_hw_birthdaydate_ApplyMessageNo_1Fragment.bindData(activity, null, null);
        app_hw_country_ApplyMessageNo_1Fragment.bindData(activity, (ArrayList) bean.getCountryList(), null);
        app_hw_politicalface_ApplyMessageNo_1Fragment.bindData(activity, (ArrayList) bean.getPoliticalfaceList(), null);
    }

    @Override
    public String check() {
        // && stops at the first input that fails, so the check methods of later inputs are not
        // called once one returns false.
        if (app_he_name_ApplyMessageNo_1Fragment.check() &&
                app_hw_credentialstype_ApplyMessageNo_1Fragment.check() &&
                app_hw_sex_ApplyMessageNo_1Fragment.check() &&
                app_hw_nation_ApplyMessageNo_1Fragment.check() &&
                app_hw_birthdaydate_ApplyMessageNo_1Fragment.check() &&
                app_hw_country_ApplyMessageNo_1Fragment.check() &&
                app_hw_politicalface_ApplyMessageNo_1Fragment.check() &&
                app_he_email_ApplyMessageNo_1Fragment.check()) {
            // An empty string marks the step as valid; any other value is the error text.
            return "";
        }
        return getResources().getString(R.string.must_edit_text);
    }

    @Override
    public String name() {
        return "申报信息-基本信息";
    }
}
