/*
 * Lets a user replace the bound phone number in two steps: the code button checks the new number
 * and asks the presenter to send a verification code, and the next button submits ID card, new
 * number and code to change the binding. The presenter answers through codeSucces,
 * changeMobileSuccess and getError, which show or hide one prompt row and set its text. The ID
 * card and current number come from intent extras read in initView, and both click handlers use
 * them. After a code is sent, a 60-second countdown blocks the code button, and onDestroy cancels
 * it.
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
import android.widget.Toast;

import com.allenex.app.xjaccountant.bean.ModifyMobileBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.arouter_module.BaseApplication;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;

public class ChangeMobileActivity extends BaseMvpActivity<ChangeMobilePresenter, ChangeMobileContract.ChangeMobileView> implements ChangeMobileContract.ChangeMobileView {

    /**
     * Set by codeSucces so onDestroy can cancel it; stays null until the first code is sent.
     */
    private CountDownTimer timer;
    private TextView app_tv_getCode_RegisterActivity;//获取验证码icon
    private EditText app_et_phoneNumber_RegisterActivity;//手机号
    private EditText app_et_codeNumber_RegisterActivity;//验证码
    /**
     * Text inside the prompt row; every failed check and server error lands here.
     */
    private TextView app_tv_prompt_OldSetPasswordActivity;//提示
    private BaseTextView app_tv_next_ForgetActivity;
    /**
     * Prompt row: shown with the text on any failure, hidden again on success.
     */
    private RelativeLayout app_rl4_OldSetPasswordActivity;


    /**
     * Taken from the "idcard" extra and passed unchanged to changeMobile.
     */
    private String idcard;
    /**
     * Currently bound number from the "phone" extra; the code button refuses a new number equal to
     * it.
     */
    private String phoneNumber;

    @Nullable
    @Override
    protected ChangeMobilePresenter initPresenter() {
        // Builds the presenter on the Retrofit instance from OkHttpUtils, while the password
        // screen uses OkHttpSingleUtils.
        return new ChangeMobilePresenter(OkHttpUtils.getRetrofit().create(LoginApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_changemobile;
    }

    @Override
    public void codeSucces(ModifyMobileBean modifyMobileBean) {
        // Clears any earlier error before the countdown starts.
        app_tv_prompt_OldSetPasswordActivity.setText("");
        app_rl4_OldSetPasswordActivity.setVisibility(View.INVISIBLE);
        // Selected marks the button as counting down; onFinish clears it together with
        // clickability.
        app_tv_getCode_RegisterActivity.setSelected(true);
        Toast.makeText(BaseApplication.getContext(), "验证码已发送！", Toast.LENGTH_LONG).show();
        // Blocks repeat code requests until onFinish makes the button clickable again.
        app_tv_getCode_RegisterActivity.setClickable(false);
        // Runs 60000 ms in 1000 ms ticks; integer division shows whole seconds, e.g. 59400 ms left
        // gives "重新获取(59s)".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                app_tv_getCode_RegisterActivity.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Restores the button's idle state and label so a new code can be requested.
                app_tv_getCode_RegisterActivity.setSelected(false);
                app_tv_getCode_RegisterActivity.setClickable(true);
                app_tv_getCode_RegisterActivity.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void changeMobileSuccess(ModifyMobileBean modifyMobileBean) {
        // Only code "1" counts as success; any other code leaves the user here with the server's
        // message in the prompt row.
        if (modifyMobileBean.getCode().equals("1")){
            //手机号和验证码正确
            app_tv_prompt_OldSetPasswordActivity.setText("");
            app_rl4_OldSetPasswordActivity.setVisibility(View.INVISIBLE);
            Toast.makeText(BaseApplication.getContext(), "绑定手机号变更成功，请重新登录", Toast.LENGTH_LONG).show();
            //跳转到登录页
            Intent intent=new Intent(this, LoginActivity.class);
            // CLEAR_TOP removes any activities stacked above an existing LoginActivity, and
            // finish() closes this screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{
            app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_OldSetPasswordActivity.setText(modifyMobileBean.getMessage());
        }
    }

    @Override
    public void getError(String message) {
        // Receives the throwable message for network, data or other failures from both presenter
        // calls.
        app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
        app_tv_prompt_OldSetPasswordActivity.setText(message);
    }

    @Override
    public void initView() {
        setToolBarTitle("更换绑定手机号");
        Intent intent=getIntent();
        // Both extras are cast to String, so a caller must put them as Strings or the cast throws
        // ClassCastException.
        idcard = (String) intent.getSerializableExtra("idcard");
        phoneNumber = (String) intent.getSerializableExtra("phone");
        app_et_phoneNumber_RegisterActivity = (EditText) findViewById(R.id.app_et_phoneNumber_RegisterActivity);
        app_et_codeNumber_RegisterActivity = (EditText) findViewById(R.id.app_et_codeNumber_RegisterActivity);
        app_tv_getCode_RegisterActivity = (TextView) findViewById(R.id.app_tv_getCode_RegisterActivity);
        app_rl4_OldSetPasswordActivity = (RelativeLayout) findViewById(R.id.app_rl4_OldSetPasswordActivity);
        app_tv_prompt_OldSetPasswordActivity = (TextView) findViewById(R.id.app_tv_prompt_OldSetPasswordActivity);
        app_tv_next_ForgetActivity = (BaseTextView) findViewById(R.id.app_tv_next_ForgetActivity);
        // Checks run in order: empty number, format, then equal to the current number; a code is
        // requested only when all pass.
        ButtonUtils.setClickListener(app_tv_getCode_RegisterActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                if (TextUtils.isEmpty(app_et_phoneNumber_RegisterActivity.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入手机号");
                    return;
                }
                String phone = app_et_phoneNumber_RegisterActivity.getText().toString();
                // An empty result from Utils.isPhone counts as valid; any other result is shown as
                // the error text.
                String phoneState = Utils.isPhone(phone);
                if (!TextUtils.isEmpty(phoneState)) {
                    //手机号格式不正确
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText(phoneState);

                } else {
                    // Stops a request for the number already bound and tells the user to choose a
                    // different one.
                    if (phoneNumber.equals(app_et_phoneNumber_RegisterActivity.getText().toString())) {
                        app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                        app_tv_prompt_OldSetPasswordActivity.setText("新手机号与原绑定手机号相同：请更换绑定手机号");
                    } else {
                        //获取验证码
                        mPresenter.getCode(phone, "4");
                    }
                }
            }
        });
        // Repeats the empty and format checks but not the same-as-current check, then needs a
        // non-empty code before calling changeMobile.
        ButtonUtils.setClickListener(app_tv_next_ForgetActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号
                if (TextUtils.isEmpty(app_et_phoneNumber_RegisterActivity.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入手机号");
                    return;
                }

                // Any non-empty text from Utils.isPhone stops the submit, so the code field is
                // checked only for a well-formed number.
                String phoneState = Utils.isPhone(app_et_phoneNumber_RegisterActivity.getText().toString());
                if (!TextUtils.isEmpty(phoneState)) {
                    //手机号格式不正确
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText(phoneState);
                    return;
                }

                //验证码
                if (TextUtils.isEmpty(app_et_codeNumber_RegisterActivity.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入验证码");
                    return;
                }

                //验证验证码
                mPresenter.changeMobile(idcard, app_et_phoneNumber_RegisterActivity.getText().toString(), app_et_codeNumber_RegisterActivity.getText().toString());
            }
        });
    }

    /**
     * All setup lives in initView; nothing is loaded here.
     */
    @Override
    public void initData() {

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
