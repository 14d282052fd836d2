/*
 * Screen where the user picks a password to finish registration. initView binds the widgets.
 * initData reads the phone, ID number and name already stored in BaseSp and wires the confirm
 * button. A click checks the input locally in three steps: empty, mismatch, then the
 * Utils.isPassword rule. Only input that passes every check is sent through
 * SetPasswordPresenter.registerSetPass. The presenter calls back registerSuccess, which stores the
 * returned session fields in BaseSp and opens MainActivity when a token came back.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.RegisterPassBean;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;

public class SetPasswordActivity extends BaseMvpActivity<SetPasswordPresenter, SetPasswordContract.SetPasswordView> implements SetPasswordContract.SetPasswordView{
    private TextView app_tv_confirm_SetPasswordActivity,app_tv_prompt_SetPasswordActivity,app_tv_bottom_SetPasswordActivity;
    private EditText app_et_setPassword_SetPasswordActivity,app_et_setPassword2_SetPasswordActivity;
    /**
     * Row holding the prompt text. It is made visible on the first failed check, and nothing in
     * this class hides it again, so an earlier message stays until it is replaced.
     */
    private RelativeLayout app_rl4_SetPasswordActivity;
    @Override
    public void initView() {
        setToolBarTitle("设置密码");
        app_et_setPassword_SetPasswordActivity = (EditText) findViewById(R.id.app_et_setPassword_SetPasswordActivity);
        app_et_setPassword2_SetPasswordActivity = (EditText) findViewById(R.id.app_et_setPassword2_SetPasswordActivity);
        app_tv_confirm_SetPasswordActivity = (TextView) findViewById(R.id.app_tv_confirm_SetPasswordActivity);
        app_tv_prompt_SetPasswordActivity = (TextView) findViewById(R.id.app_tv_prompt_SetPasswordActivity);
        app_rl4_SetPasswordActivity = (RelativeLayout) findViewById(R.id.app_rl4_SetPasswordActivity);
        app_tv_bottom_SetPasswordActivity=findViewById(R.id.app_tv_bottom_SetPasswordActivity);
        app_tv_bottom_SetPasswordActivity.setText("技术支持：Example Company");
    }

    @Override
    public void initData() {
        // Read once when initData runs and captured as final locals by the click listener. A
        // BaseSp change made after this point is not seen at click time.
        final String phone  = BaseSp.getInstance().getPhoneNumber();
        final String idNumber  = BaseSp.getInstance().getIDNumber();
        final String userName  = BaseSp.getInstance().getUserName();
        app_tv_confirm_SetPasswordActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first field is checked for emptiness. If it is filled and the second is
                // empty, the mismatch branch below reports it instead.
                if (TextUtils.isEmpty(app_et_setPassword_SetPasswordActivity.getText().toString())){
                    app_rl4_SetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_SetPasswordActivity.setText("请输入密码");
                } else if (!app_et_setPassword_SetPasswordActivity.getText().toString().equals(app_et_setPassword2_SetPasswordActivity.getText().toString())){
                    app_rl4_SetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_SetPasswordActivity.setText("两次密码输入不一致，请重新输入！");
                } else {
                    // Utils.isPassword is used as a validator that returns a message: non-empty
                    // text is shown as the prompt, and an empty result lets the request proceed.
                    String userPsw = Utils.isPassword(app_et_setPassword_SetPasswordActivity.getText().toString());
                    if(!TextUtils.isEmpty(userPsw)){
                        app_rl4_SetPasswordActivity.setVisibility(View.VISIBLE);
                        app_tv_prompt_SetPasswordActivity.setText(userPsw);
                    }else{
                        // The untrimmed text of the first field is sent as the password.
                        mPresenter.registerSetPass(idNumber,phone,userName,app_et_setPassword_SetPasswordActivity.getText().toString());
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_setpassword;
    }

    @Override
    @Nullable
    protected SetPasswordPresenter initPresenter() {
        // The presenter gets a RegisterApiService created from the shared Retrofit instance held
        // by OkHttpUtils.
        return new SetPasswordPresenter(OkHttpUtils.getRetrofit().create(RegisterApiService.class));
    }

    @Override
    public void registerSuccess(BaseBean<RegisterPassBean> bean) {
        // A reply without a body is ignored silently: no toast, and the screen stays open.
        if (bean.getBody() == null ){
            return ;
        }
        // An empty token is treated as a refusal, and the server's message is shown instead.
        if (TextUtils.isEmpty(bean.getBody().getToken())){
            Utils.commonToast(bean.getBody().getMessage());
        }else {
            // Concatenating with "" turns the id and type values into strings before they are
            // stored.
            BaseSp.getInstance().setUserId(""+bean.getBody().getPersoninfoId());
            BaseSp.getInstance().setToken(bean.getBody().getToken());
            BaseSp.getInstance().setPersoninfoType(""+bean.getBody().getPersoninfoType());
            BaseSp.getInstance().setPhoneNumber(bean.getBody().getMobile());
            BaseSp.getInstance().setIDNumber(bean.getBody().getCredentialsno());
            BaseSp.getInstance().setUserName(bean.getBody().getName());
            Utils.commonToast("您已注册成功，请进行信息采集");
            // finish() removes this screen so Back from MainActivity does not return to it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }
}
