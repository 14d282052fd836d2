/*
 * Runs the set-password screen. It reads the user name, ID card and phone number from the
 * launching intent, lets the user ask for a verification code, checks the two password fields on
 * the device, and sends the reset through OldSetPasswordPresenter. Replies come back through the
 * OldSetPasswordView callbacks. A successful code request starts a 60-second countdown that locks
 * the code button, and a successful reset stores the user name and ID number in BaseSp and closes
 * the screen. The timer field is shared by the code callback and onDestroy, which cancels it.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.OldSetPasswordBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;


public class OldSetPasswordActivity extends BaseMvpActivity<OldSetPasswordPresenter, OldSetPasswordContract.OldSetPasswordView> implements OldSetPasswordContract.OldSetPasswordView {
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until a code request
     * succeeds.
     */
    private CountDownTimer timer;
    private EditText app_et_phoneNumber_OldSetPasswordActivity, app_et_codeNumber_OldSetPasswordActivity, app_et_newPassword_OldSetPasswordActivity, app_et_newPassword2_OldSetPasswordActivity;
    private TextView app_tv_bottom_OldSetPasswordActivity, app_tv_getCode_OldSetPasswordActivity, app_tv_confirm_OldSetPasswordActivity, app_tv_prompt_OldSetPasswordActivity;
    private RelativeLayout app_rl4_OldSetPasswordActivity;
    /**
     * Filled from intent extras in initData; getStringExtra returns null for an absent extra, so
     * the empty defaults are overwritten even then.
     */
    private String mobile = "", userName = "", idCard = "";


    @Override
    public int getLayoutId() {
        return R.layout.app_activity_oldsetpassword;
    }

    @Override
    public void initView() {
        setToolBarTitle("设置密码");
        app_et_phoneNumber_OldSetPasswordActivity = findViewById(R.id.app_et_phoneNumber_OldSetPasswordActivity);
        app_et_codeNumber_OldSetPasswordActivity = findViewById(R.id.app_et_codeNumber_OldSetPasswordActivity);
        app_tv_bottom_OldSetPasswordActivity = findViewById(R.id.app_tv_bottom_OldSetPasswordActivity);
        app_et_newPassword_OldSetPasswordActivity = findViewById(R.id.app_et_newPassword_OldSetPasswordActivity);
        app_et_newPassword2_OldSetPasswordActivity = findViewById(R.id.app_et_newPassword2_OldSetPasswordActivity);
        app_tv_prompt_OldSetPasswordActivity = findViewById(R.id.app_tv_prompt_OldSetPasswordActivity);
        app_rl4_OldSetPasswordActivity = findViewById(R.id.app_rl4_OldSetPasswordActivity);
        app_tv_getCode_OldSetPasswordActivity = findViewById(R.id.app_tv_getCode_OldSetPasswordActivity);
        app_tv_confirm_OldSetPasswordActivity = findViewById(R.id.app_tv_confirm_OldSetPasswordActivity);
        app_tv_bottom_OldSetPasswordActivity.setText("技术支持：示例软件工作室");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        userName = intent.getStringExtra("userName");
        idCard = intent.getStringExtra("idCard");
        // The phone field is only prefilled: both requests read its current text, so an edited
        // number is what gets sent, not the mobile extra.
        app_et_phoneNumber_OldSetPasswordActivity.setText(mobile);
        ButtonUtils.setClickListener(app_tv_getCode_OldSetPasswordActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed type "2" together with whatever number is in the phone field at
                // tap time.
                mPresenter.getRegisterCode(app_et_phoneNumber_OldSetPasswordActivity.getText().toString(), "2");
            }
        });
        //事件监听
        ButtonUtils.setClickListener(app_tv_confirm_OldSetPasswordActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and the first failure shows the prompt row with its
                // message and stops: empty password, empty confirmation, Utils.isPassword, then
                // mismatch.
                if (TextUtils.isEmpty(app_et_newPassword_OldSetPasswordActivity.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(app_et_newPassword2_OldSetPasswordActivity.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入确认密码");
                    return;
                }
                // An empty result from Utils.isPassword lets the check pass; any other text is
                // shown as the prompt.
                String result1 = Utils.isPassword(app_et_newPassword_OldSetPasswordActivity.getText().toString());
                if (!result1.equals("")) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText(result1);
                    return;
                }
                // Example: "abc123" and "abc124" stop here with the mismatch prompt, while
                // identical text goes on to the request.
                if (!app_et_newPassword_OldSetPasswordActivity.getText().toString().equals(app_et_newPassword2_OldSetPasswordActivity.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("您两次输入的密码不一致，请确认");
                    return;
                }
                // userName and idCard come from the intent, the rest from the fields; the code
                // field has no local check, so an empty code still reaches the server.
                mPresenter.oldSetPassword(userName, idCard, app_et_phoneNumber_OldSetPasswordActivity.getText().toString(), app_et_newPassword_OldSetPasswordActivity.getText().toString(), app_et_codeNumber_OldSetPasswordActivity.getText().toString());
            }
        });
    }

    @Override
    @Nullable
    protected OldSetPasswordPresenter initPresenter() {
        // Builds the Retrofit LoginApiService from the shared OkHttpUtils client and gives it to
        // the presenter.
        LoginApiService apiService = OkHttpUtils.getRetrofit().create(LoginApiService.class);
       return new OldSetPasswordPresenter(apiService);
    }

    @Override
    public void oldSetPasswordSuccess(BaseBean<OldSetPasswordBean> bean) {
        // A reply without a body is ignored and the screen stays open with no message.
        if (bean.getBody() == null) {
            return;
        }
        // Code "1" marks success; any other code toasts the server's message and keeps the screen
        // open for another try.
        if (!bean.getBody().getCode().equals("1")) {
            Utils.commonToast(bean.getBody().getMessage());
            return;
        }
        Utils.commonToast("密码设置成功，请重新登录");
        // Stored only after a successful reset, before the screen closes.
        BaseSp.getInstance().setIDNumber(idCard);
        BaseSp.getInstance().setUserName(userName);
        finish();
    }

    @Override
    public void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean) {
        // The server message is toasted for every reply, but only code "1" starts the countdown
        // below.
        Utils.commonToast(bean.getBody().getMsg());
        if (bean.getBody().getCode().equals("1")) {
            // Selecting the button and turning off clicks stop a second code request until
            // onFinish restores both.
            app_tv_getCode_OldSetPasswordActivity.setSelected(true);
            app_tv_getCode_OldSetPasswordActivity.setClickable(false);
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so with 59,400 ms left the label reads 59s.
                    app_tv_getCode_OldSetPasswordActivity.setText("重新获取(" + millisUntilFinished / 1000 + "s)");

                }

                @Override
                public void onFinish() {
                    app_tv_getCode_OldSetPasswordActivity.setSelected(false);
                    app_tv_getCode_OldSetPasswordActivity.setClickable(true);
                    app_tv_getCode_OldSetPasswordActivity.setText("获取验证码");
                }
            };
            //开始计时
            timer.start();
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
