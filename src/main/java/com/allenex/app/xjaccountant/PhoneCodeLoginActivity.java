/*
 * Logs in with an SMS code through chained requests: initData looks up the person from the
 * Intent's userName and idNumber, and the id in that reply triggers a lookup of the bound phone,
 * which is shown masked. Sending a code and logging in both use the state gathered so far. On a
 * token reply the token, id number and name go to BaseSp and MainActivity takes over.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.GetPhoneNumBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.SelectPersonBean;
import com.allenex.app.xjaccountant.bean.TokenBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;

/**
 * 验证码登录：查询人员、获取绑定手机号、发送验证码、换取token
 */
public class PhoneCodeLoginActivity extends BaseMvpActivity<PhoneCodeLoginPresenter, PhoneCodeLoginContract.PhoneCodeLoginView> implements PhoneCodeLoginContract.PhoneCodeLoginView {

    private TextView app_tv_phoneNumber_PhoneCodeLoginActivity, app_tv_getCode_PhoneCodeLoginActivity, app_tv_login_PhoneCodeLoginActivity;
    private EditText app_et_codeNumber_PhoneCodeLoginActivity;

    /**
     * Filled in order: userName and idNumber from the Intent, xjId after selectPerson, phone after
     * getPhoneNum.
     */
    private String userName;
    private String idNumber;
    private String phone;
    private String xjId;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_phonecodelogin;
    }

    @Override
    public void initView() {
        setToolBarTitle("验证码登录");
        app_tv_phoneNumber_PhoneCodeLoginActivity = findViewById(R.id.app_tv_phoneNumber_PhoneCodeLoginActivity);
        app_et_codeNumber_PhoneCodeLoginActivity = findViewById(R.id.app_et_codeNumber_PhoneCodeLoginActivity);
        app_tv_getCode_PhoneCodeLoginActivity = findViewById(R.id.app_tv_getCode_PhoneCodeLoginActivity);
        app_tv_login_PhoneCodeLoginActivity = findViewById(R.id.app_tv_login_PhoneCodeLoginActivity);

        ButtonUtils.setClickListener(app_tv_getCode_PhoneCodeLoginActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before getPhoneNumSuccess has stored the number are silently ignored.
                if (!TextUtils.isEmpty(phone)) {
                    mPresenter.getRegisterCode(phone, "1");
                }
            }
        });
        ButtonUtils.setClickListener(app_tv_login_PhoneCodeLoginActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = app_et_codeNumber_PhoneCodeLoginActivity.getText().toString();
                // An empty code stops with a toast; any other text is sent as typed.
                if (TextUtils.isEmpty(code)) {
                    Utils.commonToast("请输入验证码");
                    return;
                }
                // idNumber is passed twice, second and last; xjId is whatever selectPersonSuccess
                // stored, or null if it has not run.
                mPresenter.newlogin(userName, idNumber, phone, "1", xjId, code, idNumber);
            }
        });
    }

    @Override
    public void initData() {
        userName = getIntent().getStringExtra("userName");
        idNumber = getIntent().getStringExtra("idNumber");
        mPresenter.selectPerson(userName, idNumber);
    }

    @Nullable
    @Override
    protected PhoneCodeLoginPresenter initPresenter() {
        return new PhoneCodeLoginPresenter(OkHttpUtils.getRetrofit().create(LoginApiService.class));
    }

    @Override
    public void selectPersonSuccess(BaseBean<SelectPersonBean> bean) {
        xjId = bean.getBody().getId();
        // Runs only after the person is found, so the two lookups happen in sequence.
        mPresenter.getPhoneNum(userName, idNumber);
    }

    @Override
    public void getPhoneNumSuccess(BaseBean<GetPhoneNumBean> bean) {
        phone = bean.getBody().getMobile();
        // Keeps the first three characters and everything from index 7 on, e.g. 13812345678
        // becomes 138****5678; a number shorter than 7 characters would throw.
        app_tv_phoneNumber_PhoneCodeLoginActivity.setText(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    @Override
    public void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean) {
        Utils.commonToast(bean.getBody().getMsg());
    }

    @Override
    public void newloginSuccess(TokenBean tokenBean) {
        BaseSp.getInstance().setUserId(tokenBean.getAccess_token());
        BaseSp.getInstance().setIDNumber(idNumber);
        BaseSp.getInstance().setUserName(userName);
        startActivity(new Intent(this, MainActivity.class));
        // finish drops this screen so Back from MainActivity does not return to the login.
        finish();
    }
}
