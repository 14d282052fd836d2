/*
 * Runs the first password-reset screen: it collects a name, an ID card number and an image
 * captcha, asks the presenter to check them with the server, and on success opens the next screen
 * with the returned phone number. The presenter is built over a Retrofit-created
 * RegisterApiService. `initView` binds the widgets that `initData` then wires to click listeners
 * and uses for the first captcha request. Results come back through `forgetPassWordMessageSuccess`
 * and `getVerifyCodeSuccess`. Empty fields and server rejections are both reported in the same
 * prompt row, and a rejection also fetches a fresh captcha.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.ForgetPasswordMessageBean;
import com.allenex.app.xjaccountant.bean.VerifyCodeBean;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordPresenter, ForgetPasswordContract.ForgetPasswordView> implements ForgetPasswordContract.ForgetPasswordView {

    private EditText app_et_name_ForgetActivity;
    private EditText app_et_cardID_ForgetActivity;
    private EditText app_et_VerificationCode_ForgetActivity;
    private TextView app_tv_next_ForgetActivity;
    private ImageView app_iv_VerificationCode_ForgetActivity;
    /**
     * Prompt row made visible for each validation or server message; nothing in this class hides
     * it again once shown.
     */
    private RelativeLayout app_rl4;
    private TextView app_tv_bottom_ForgetActivity;
    private TextView app_tv_prompt_ForgetPasswordActivity;


    @Nullable
    @Override
    protected ForgetPasswordPresenter initPresenter() {
        // The presenter gets its API service here, so every request from this screen goes through
        // the shared Retrofit instance.
        return new ForgetPasswordPresenter(OkHttpSingleUtils.getRetrofit().create(RegisterApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_forgetpassword;
    }

    @Override
    public void initView() {
        setToolBarTitle("重置密码");

        app_et_name_ForgetActivity = (EditText) findViewById(R.id.app_et_name_ForgetActivity);
        app_et_cardID_ForgetActivity = (EditText) findViewById(R.id.app_et_cardID_ForgetActivity);
        app_et_VerificationCode_ForgetActivity = (EditText) findViewById(R.id.app_et_VerificationCode_ForgetActivity);
        app_tv_next_ForgetActivity = (TextView) findViewById(R.id.app_tv_next_ForgetActivity);
        app_iv_VerificationCode_ForgetActivity = (ImageView) findViewById(R.id.app_iv_VerificationCode_ForgetActivity);
        app_rl4 = (RelativeLayout) findViewById(R.id.app_rl4);
        app_tv_bottom_ForgetActivity = (TextView) findViewById(R.id.app_tv_bottom_ForgetActivity);
        app_tv_prompt_ForgetPasswordActivity = (TextView) findViewById(R.id.app_tv_prompt_ForgetPasswordActivity);

        app_tv_bottom_ForgetActivity.setText("技术支持：示例软件服务部");
    }

    @Override
    public void initData() {
        // Requests a captcha as soon as the screen is set up, so an image is there before the user
        // types the code.
        mPresenter.getVerifyCode();

        ButtonUtils.setClickListener(app_tv_next_ForgetActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order (name, ID number, captcha), and only the first empty
                // one is reported; with name and captcha both empty, only "请输入姓名" appears.
                // `TextUtils.isEmpty` only rejects zero-length text, so a field holding spaces
                // passes.
                if (TextUtils.isEmpty(app_et_name_ForgetActivity.getText().toString())) {
                    app_rl4.setVisibility(View.VISIBLE);
                    app_tv_prompt_ForgetPasswordActivity.setText("请输入姓名");
                } else if (TextUtils.isEmpty(app_et_cardID_ForgetActivity.getText().toString()))
                {
                    app_rl4.setVisibility(View.VISIBLE);
                    app_tv_prompt_ForgetPasswordActivity.setText("请输入证件号码");
                } else if (TextUtils.isEmpty(app_et_VerificationCode_ForgetActivity.getText().toString())) {
                    app_rl4.setVisibility(View.VISIBLE);
                    app_tv_prompt_ForgetPasswordActivity.setText("请输入验证码");
                } else {
                    // 验证码由服务器校验
                    mPresenter.forgetPassWordMessage(app_et_cardID_ForgetActivity.getText().toString(), app_et_name_ForgetActivity.getText().toString(), app_et_VerificationCode_ForgetActivity.getText().toString());
                }
            }
        });

        // Tapping the captcha image replaces it with a new one from the server.
        ButtonUtils.setClickListener(app_iv_VerificationCode_ForgetActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getVerifyCode();
            }
        });


    }

    @Override
    public void forgetPassWordMessageSuccess(BaseBean<ForgetPasswordMessageBean> bean) {
        // With no body the screen stays as it is: no prompt, no new captcha.
        if (bean.getBody() == null)
            return;
        // Only the code "1" counts as success; any other code shows the server's message and swaps
        // the captcha, since the old one has already been used.
        if (!bean.getBody().getCode().equals("1"))
        {
            app_rl4.setVisibility(View.VISIBLE);
            app_tv_prompt_ForgetPasswordActivity.setText(bean.getBody().getMessage());
            // 每个验证码只校验一次，换一张
            mPresenter.getVerifyCode();
        }else {
            // The extra keys "phone", "idCard", "userName" and "isDalian" must match the ones
            // `ForgetPasswordNextActivity.initData` reads. Name and ID are re-read from the fields
            // at this moment rather than taken from the response.
            String phone = bean.getBody().getMobile();
            Intent intent =new Intent(this,ForgetPasswordNextActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("idCard", app_et_cardID_ForgetActivity.getText().toString());
            intent.putExtra("userName", app_et_name_ForgetActivity.getText().toString());
            //大连标识
            intent.putExtra("isDalian", bean.getBody().isIsDalian());
            startActivity(intent);
            // Closing this screen means Back from the next step does not return to the identity
            // form.
            finish();
        }
    }

    @Override
    public void getVerifyCodeSuccess(VerifyCodeBean bean) {
        // The captcha arrives as a base64 string, which is decoded into a bitmap for the image
        // view.
        app_iv_VerificationCode_ForgetActivity.setImageBitmap(Utils.base64ToBitmap(bean.getImg()));
    }
}
