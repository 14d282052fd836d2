/*
 * Lets the user change their mobile number with a six-digit verification code. The presenter loads
 * the current number into mphone and into the input field. The code button and the save button
 * both reject an empty number, a number Utils.isPhone warns about, or an unchanged number before
 * calling the presenter. A successful code request locks the button for a 60-second countdown. The
 * save reply closes the screen only when its code is empty.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.GetPhoneChangeBean;
import com.allenex.app.xjaccountant.bean.PhoneUpdataBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.http.IphoneChangeApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseEditText;
import com.allenex.lib.base_module.view.BaseTextView;

public class IphoneChangeActivity extends BaseMvpActivity<IphoneChangePresenter, IphoneChangeContract.IphoneChangeView> implements IphoneChangeContract.IphoneChangeView {
    /**
     * Created only after a successful code request and cancelled in onDestroy; a new request
     * replaces the reference.
     */
    private CountDownTimer timer;
    private BaseEditText app_ed_phone_IphoneChangeActivity;
    private BaseEditText app_et_codeNumber_IphoneChangeActivity;
    private BaseTextView app_tv_getCode_IphoneChangeActivity;
    private BaseTextView app_tv_save_IphoneChangeActivity;
    /**
     * The number as loaded. Both buttons compare the input against it to reject an unchanged
     * number.
     */
    private String mphone;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_iphonechange;
    }

    @Override
    public void initView() {
        setToolBarTitle("手机号变更");
        initEmptyViewLayout(R.id.empty);
        app_ed_phone_IphoneChangeActivity = findViewById(R.id.app_ed_phone_IphoneChangeActivity);
        app_et_codeNumber_IphoneChangeActivity = findViewById(R.id.app_et_codeNumber_IphoneChangeActivity);
        app_tv_getCode_IphoneChangeActivity = findViewById(R.id.app_tv_getCode_IphoneChangeActivity);
        app_tv_save_IphoneChangeActivity = findViewById(R.id.app_tv_save_IphoneChangeActivity);


    }

    @Override
    public void initData() {
        mPresenter.getData();
        //验证码

        ButtonUtils.setClickListener(app_tv_getCode_IphoneChangeActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(app_ed_phone_IphoneChangeActivity.getText().toString())) {
                    Utils.commonToast("请输入手机号");
                    return;
                }
                String phone = app_ed_phone_IphoneChangeActivity.getText().toString();
                // Utils.isPhone returns warning text; an empty result means the number passed.
                String warn = Utils.isPhone(phone);
                if (!TextUtils.isEmpty(warn)) {
                    Utils.commonToast(warn);
                    return;
                }
                // If the load has not finished, mphone is null and equals returns false, so any
                // valid number passes this check.
                if (phone.equals(mphone)) {
                    Utils.commonToast("请修改手机号");
                    return;
                }
                // The type argument is passed as the fixed string "4".
                mPresenter.getIphoneChangeCode(phone,"4");
            }
        });

        //保存按钮
        ButtonUtils.setClickListener(app_tv_save_IphoneChangeActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(app_ed_phone_IphoneChangeActivity.getText().toString())) {
                    Utils.commonToast("请输入手机号");
                    return;
                }
                String phone = app_ed_phone_IphoneChangeActivity.getText().toString();
                String warn = Utils.isPhone(phone);
                if (!TextUtils.isEmpty(warn)) {
                    Utils.commonToast(warn);
                    return;
                }
                if (phone.equals(mphone)) {
                    Utils.commonToast("请修改手机号");
                    return;
                }
                if (TextUtils.isEmpty(app_et_codeNumber_IphoneChangeActivity.getText().toString())) {
                    Utils.commonToast("请输入验证码");
                    return;
                }
                // The code length must be exactly 6; for example, five digits gives the
                // "请输入正确的验证码" toast.
                if (app_et_codeNumber_IphoneChangeActivity.getText().length() != 6) {
                    Utils.commonToast("请输入正确的验证码");
                    return;
                }
                // Both fields are read again here, so the values sent are the ones on screen when
                // Save is pressed.
                mPresenter.saveData(app_ed_phone_IphoneChangeActivity.getText().toString(), app_et_codeNumber_IphoneChangeActivity.getText().toString());
            }
        });


    }

    @Override
    @Nullable
    protected IphoneChangePresenter initPresenter() {
        return new IphoneChangePresenter(OkHttpSingleUtils.getRetrofit().create(IphoneChangeApiService.class));
    }
    @Override
    public void getDataSuccess(GetPhoneChangeBean bean) {
        mphone = bean.getMobile();
        app_ed_phone_IphoneChangeActivity.setText(bean.getMobile());
    }

    @Override
    public void saveDataSuccess(PhoneUpdataBean bean) {
        // An empty code counts as success: toast, then close. Code "0" toasts and stays open. Any
        // other code does nothing visible.
        if (TextUtils.isEmpty(bean.getCode())) {
            Utils.commonToast(bean.getMessage());
            finish();
        } else if ("0".equals(bean.getCode())) {
            Utils.commonToast(bean.getMessage());
        }

    }

    @Override
    public void getIphoneChangeCodeSuccess(BaseBean<RegisterCodeBean> bean) {
        // The body message is shown whatever the outcome, and only body code "1" starts the
        // countdown.
        Utils.commonToast(bean.getBody().getMsg());
        if (bean.getBody().getCode().equals("1")) {
            app_tv_getCode_IphoneChangeActivity.setSelected(true);
            app_tv_getCode_IphoneChangeActivity.setClickable(false);
            app_tv_getCode_IphoneChangeActivity.setBackgroundResource(R.drawable.app_shape_iphonechange_button);
            // The countdown runs 60000 ms, ticking every 1000 ms. Integer division drops the
            // fraction, so 59500 ms left shows "重新获取(59s)".
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    app_tv_getCode_IphoneChangeActivity.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }
                @Override
                public void onFinish() {
                    // When the countdown ends, the button's selected state, click handling, text
                    // and background are restored.
                    app_tv_getCode_IphoneChangeActivity.setSelected(false);
                    app_tv_getCode_IphoneChangeActivity.setClickable(true);
                    app_tv_getCode_IphoneChangeActivity.setText("获取验证码");
                    app_tv_getCode_IphoneChangeActivity.setBackgroundResource(R.drawable.app_shape_login_button);
                }
            }.
                    start();

        }
    }

    @Override
    protected void onDestroy() {
        // The code button's countdown ends with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
