/*
 * Runs the second password-reset step. It reads the phone, ID number, name and isDalian flag from
 * the launching intent, shows the phone partly masked, lets the user request an SMS code and
 * submits a new password. A successful code request starts a 60-second countdown that keeps the
 * code button disabled. Confirming checks the code, the password rule and that both entries match,
 * then RSA-encrypts the password before the presenter sends it with the identity. On success the
 * name and ID are stored in `BaseSp` and the screen closes. Any running countdown is cancelled in
 * `onDestroy`.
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

import com.allenex.app.xjaccountant.bean.ForgetPasswordResetBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.RSAUtils;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;

public class ForgetPasswordNextActivity extends BaseMvpActivity<ForgetPasswordNextPresenter, ForgetPasswordNextContract.ForgetPasswordNextView> implements ForgetPasswordNextContract.ForgetPasswordNextView {

    /**
     * Holds only the most recently started countdown; it stays null until a code request succeeds.
     */
    private CountDownTimer timer;
    private TextView app_tv_phoneNumber_ForgetPasswordNextActivity;
    private EditText app_et_codeNumber_ForgetPasswordNextActivity;
    private TextView app_tv_getCode_ForgetPasswordNextActivity;
    private EditText app_et_newPassword_ForgetPasswordNextActivity;
    private EditText app_et_newPassword2_ForgetPasswordNextActivity;
    private TextView app_tv_confirm_ForgetPasswordNextActivity;
    private TextView app_tv_bottom_ForgetPasswordNextActivity;
    private RelativeLayout app_rl4_ForgetPasswordNextActivity;
    private TextView app_tv_prompt_ForgetPasswordNextActivity;
    /**
     * `idCard` and `userName` come from the intent, are sent with the reset request, and are saved
     * locally once the reset succeeds.
     */
    private String idCard;
    private String userName;
    private boolean isDalian;


    @Nullable
    @Override
    protected ForgetPasswordNextPresenter initPresenter() {
        return new ForgetPasswordNextPresenter(OkHttpSingleUtils.getRetrofit().create(RegisterApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_forgetpasswordnext;
    }

    @Override
    public void initView() {
        setToolBarTitle("重置密码");
        app_tv_phoneNumber_ForgetPasswordNextActivity = (TextView) findViewById(R.id.app_tv_phoneNumber_ForgetPasswordNextActivity);

        app_et_codeNumber_ForgetPasswordNextActivity = (EditText) findViewById(R.id.app_et_codeNumber_ForgetPasswordNextActivity);
        app_tv_bottom_ForgetPasswordNextActivity = (TextView) findViewById(R.id.app_tv_bottom_ForgetPasswordNextActivity);
        app_et_newPassword_ForgetPasswordNextActivity = (EditText) findViewById(R.id.app_et_newPassword_ForgetPasswordNextActivity);
        app_et_newPassword2_ForgetPasswordNextActivity = (EditText) findViewById(R.id.app_et_newPassword2_ForgetPasswordNextActivity);
        app_tv_prompt_ForgetPasswordNextActivity = (TextView) findViewById(R.id.app_tv_prompt_ForgetPasswordNextActivity);
        app_rl4_ForgetPasswordNextActivity = (RelativeLayout) findViewById(R.id.app_rl4_ForgetPasswordNextActivity);

        app_tv_getCode_ForgetPasswordNextActivity = (TextView) findViewById(R.id.app_tv_getCode_ForgetPasswordNextActivity);
        app_tv_confirm_ForgetPasswordNextActivity = (TextView) findViewById(R.id.app_tv_confirm_ForgetPasswordNextActivity);

        app_tv_bottom_ForgetPasswordNextActivity.setText("技术支持：示例软件服务部");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Precondition: the launching intent must carry a non-null "phone", because
        // `phone.length()` is called below.
        String phone =intent.getStringExtra("phone");
        idCard =intent.getStringExtra("idCard");
        userName=intent.getStringExtra("userName");
        // When the extra is absent, the flag defaults to false and no notice is shown.
        isDalian=intent.getBooleanExtra("isDalian",false);

        //手机号隐藏显示
        StringBuilder sb = new StringBuilder();
        // Characters at indexes 3 through 6 are replaced with '*'. For example, "13812345678"
        // displays as "138****5678", and a five-character "12345" displays as "123**".
        for (int i=0;i<phone.length();i++){
            char c = phone.charAt(i);
            if (i>=3&&i<=6){
                sb.append('*');
            }else {
                sb.append(c);
            }
        }
        app_tv_phoneNumber_ForgetPasswordNextActivity.setText(sb);

        // The notice uses the same prompt row as the validation messages, so a later error
        // replaces its text.
        if (isDalian) {
            app_rl4_ForgetPasswordNextActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_ForgetPasswordNextActivity.setText("如已更换手机号，请前往“连市会计人员信息管理平台”变更，此密码仅用于考试报名系统。");
        }

        ButtonUtils.setClickListener(app_tv_getCode_ForgetPasswordNextActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `phone` is captured by the listener and sent unmasked, with "3" passed through
                // unchanged as the code type.
                mPresenter.getRegisterCode(phone,"3");
            }
        });

        ButtonUtils.setClickListener(app_tv_confirm_ForgetPasswordNextActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (code present, password rule, both entries equal), and only
                // the first failure is shown.
                if (TextUtils.isEmpty(app_et_codeNumber_ForgetPasswordNextActivity.getText().toString())) {
                    app_rl4_ForgetPasswordNextActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_ForgetPasswordNextActivity.setText("请输入验证码");
                } else {
                    // `Utils.isPassword` returns text to display; null or empty means the first
                    // entry passed the rule.
                    String isPasswordLegal=Utils.isPassword(app_et_newPassword_ForgetPasswordNextActivity.getText().toString());

                    if (!TextUtils.isEmpty(isPasswordLegal))
                    {
                        app_rl4_ForgetPasswordNextActivity.setVisibility(View.VISIBLE);
                        app_tv_prompt_ForgetPasswordNextActivity.setText(isPasswordLegal);
                    }
                    else if (!app_et_newPassword_ForgetPasswordNextActivity.getText().toString().equals(app_et_newPassword2_ForgetPasswordNextActivity.getText().toString()))
                    {
                        app_rl4_ForgetPasswordNextActivity.setVisibility(View.VISIBLE);
                        app_tv_prompt_ForgetPasswordNextActivity.setText("您两次输入的密码不一致，请确认");
                    } else {
                        //加密新密码后提交重置
                        try {
                            // Only the first entry is encrypted, since it equals the second by
                            // this point. If encryption throws, the stack trace is printed and no
                            // request is sent, with nothing shown to the user.
                            String password=RSAUtils.getRSAPassword(app_et_newPassword_ForgetPasswordNextActivity.getText().toString());
                            // Argument order (ID number, name, phone, encrypted password, SMS
                            // code) must match the presenter's signature.
                            mPresenter.forgetPassWordRestPassword(idCard,userName,phone,password,app_et_codeNumber_ForgetPasswordNextActivity.getText().toString());

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void forgetPassWordRestPasswordSyccess(BaseBean<ForgetPasswordResetBean> bean) {
        // A null body leaves the screen unchanged with no message.
        if (bean.getBody() == null)
            return;
        // Any code other than "1" only toasts the server message, so the user stays on this screen
        // and can retry.
        if (!bean.getBody().getCode().equals("1")) {
            Utils.commonToast(bean.getBody().getMessage());
        } else {
            // Name and ID are saved before the success toast and `finish()`, so the stored values
            // are already in place when the user returns to log in.
            BaseSp.getInstance().setUserName(userName);
            BaseSp.getInstance().setIDNumber(idCard);
            Utils.commonToast("您已成功设置密码，请重新登录。");
            finish();
        }
    }

    @Override
    public void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean) {
        // The server's message is toasted whether or not the request succeeded; only the code "1"
        // starts the countdown.
        Utils.commonToast(bean.getBody().getMsg());
        if (bean.getBody().getCode().equals("1")) {
            // Selected and unclickable together mark the button as waiting until `onFinish`
            // reverses both.
            app_tv_getCode_ForgetPasswordNextActivity.setSelected(true);
            app_tv_getCode_ForgetPasswordNextActivity.setClickable(false);
            // Runs for 60 000 ms with a tick every 1000 ms; the label shows the remaining time by
            // integer division, so 59 500 ms displays as "重新获取(59s)".
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    app_tv_getCode_ForgetPasswordNextActivity.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }
                @Override
                public void onFinish() {
                    // Restores the button's state and label so a new code can be requested.
                    app_tv_getCode_ForgetPasswordNextActivity.setSelected(false);
                    app_tv_getCode_ForgetPasswordNextActivity.setClickable(true);
                    app_tv_getCode_ForgetPasswordNextActivity.setText("获取验证码");
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The code button's countdown ends with the screen.
        if (timer != null) {
            // Only the timer held in the field is cancelled, since the field keeps just the latest
            // one.
            timer.cancel();
        }
        super.onDestroy();
    }
}
