/*
 * Checks a user's identity in two steps before the bound phone can be changed. While the phone row
 * is hidden, Next sends the name and ID number, and the reply either shows a server message or
 * reveals the row with the stored number's first three and last four digits. After that, Next
 * rebuilds the full number from those ends and four typed middle digits and asks the server to
 * confirm it. Presenter replies and errors all land in one shared prompt line, and a confirmed
 * match opens ChangeMobileActivity.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.ModifyMobileBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.view.PhoneCode;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseEditText;
import com.allenex.lib.base_module.view.BaseTextView;

public class VerifyMobileActivity extends BaseMvpActivity<VerifyMobilePresenter, VerifyMobileContract.VerifyMobileView> implements VerifyMobileContract.VerifyMobileView {

    private BaseEditText app_name_column_text;
    private BaseEditText app_idNumber_column_text;
    private RelativeLayout app_rl4_OldSetPasswordActivity;
    private RelativeLayout app_phone_column;
    private TextView app_tv_prompt_OldSetPasswordActivity;
    private TextView app_phone_starts_column_text;
    private TextView app_phone_ends_column_text;
    private BaseTextView app_tv_next_ForgetActivity;
    /**
     * The full number built at the second step, kept so it can be passed to the next screen once
     * the server confirms it.
     */
    private String phoneNumber;
    private PhoneCode app_phone_column_text;

    @Nullable
    @Override
    protected VerifyMobilePresenter initPresenter() {
        // The presenter gets a Retrofit-created LoginApiService, so both requests go through the
        // shared client from OkHttpUtils.
        return new VerifyMobilePresenter(OkHttpUtils.getRetrofit().create(LoginApiService.class));
    }

    @Override
    public void obtainMobileSuccess(ModifyMobileBean modifyMobileBean) {
        // With code "0" the server message is shown and the phone row stays as it was; any other
        // code, an empty one included, reveals the row with the stored number's ends filled in.
        if (!TextUtils.isEmpty(modifyMobileBean.getCode()) && modifyMobileBean.getCode().equals("0")) {
            app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_OldSetPasswordActivity.setText(modifyMobileBean.getMessage());
        } else {
            app_tv_prompt_OldSetPasswordActivity.setText("请输入手机号中间四位");
            app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
            app_phone_column.setVisibility(View.VISIBLE);
            // Expects an 11-character mobile: indices 0 to 2 and 7 to 10 are shown, so
            // "12345678901" shows "123" and "8901", leaving "4567" to be typed.
            app_phone_starts_column_text.setText(modifyMobileBean.getMobile().substring(0, 3));
            app_phone_ends_column_text.setText(modifyMobileBean.getMobile().substring(7, 11));
        }
    }

    @Override
    public void verifyMobileSuccess(ModifyMobileBean modifyMobileBean) {
        // Only code "1" passes. The prompt is cleared and hidden, then the next screen opens with
        // the ID number and the rebuilt phone, while this screen stays on the stack.
        if (modifyMobileBean.getCode().equals("1")) {
            app_tv_prompt_OldSetPasswordActivity.setText("");
            app_rl4_OldSetPasswordActivity.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(VerifyMobileActivity.this, ChangeMobileActivity.class);
            intent.putExtra("idcard", app_idNumber_column_text.getText().toString());
            intent.putExtra("phone", phoneNumber);
            startActivity(intent);
        } else {
            app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_OldSetPasswordActivity.setText(modifyMobileBean.getMessage());
        }
    }

    @Override
    public void getError(String msg) {
        app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
        app_tv_prompt_OldSetPasswordActivity.setText(msg);
    }

    @Override
    public void initView() {
        setToolBarTitle("更换绑定手机号");
        app_name_column_text = findViewById(R.id.app_name_column_text);
        app_idNumber_column_text = findViewById(R.id.app_idNumber_column_text);
        app_rl4_OldSetPasswordActivity = findViewById(R.id.app_rl4_OldSetPasswordActivity);
        app_tv_prompt_OldSetPasswordActivity = findViewById(R.id.app_tv_prompt_OldSetPasswordActivity);
        app_phone_starts_column_text = findViewById(R.id.app_phone_starts_column_text);
        app_phone_ends_column_text = findViewById(R.id.app_phone_ends_column_text);
        app_tv_next_ForgetActivity = findViewById(R.id.app_tv_next_ForgetActivity);
        app_phone_column = findViewById(R.id.app_phone_column);
        app_phone_column_text = findViewById(R.id.app_phone_column_text);
        app_phone_column_text.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {

            }

            @Override
            public void onInput() {

            }

        });

        ButtonUtils.setClickListener(app_tv_next_ForgetActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the ID number, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(app_name_column_text.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入姓名");
                } else if (TextUtils.isEmpty(app_idNumber_column_text.getText().toString())) {
                    app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_OldSetPasswordActivity.setText("请输入证件号码");
                } else {
                    String phoneCode = app_phone_column_text.getPhoneCode();
                    // The phone row's visibility picks the step: while it is GONE the masked
                    // number hasn't been fetched, so Next asks the server for it.
                    if (app_phone_column.getVisibility() == View.GONE) {
                        mPresenter.obtainMobile(app_name_column_text.getText().toString(), app_idNumber_column_text.getText().toString());
                    } else {
                        // At least four middle digits must be typed before the full number is
                        // checked.
                        if (phoneCode.length() < 4 || TextUtils.isEmpty(phoneCode)) {
                            app_rl4_OldSetPasswordActivity.setVisibility(View.VISIBLE);
                            app_tv_prompt_OldSetPasswordActivity.setText("请补全原绑定手机号");
                        } else {
                            // Rebuilt as prefix, typed digits and suffix, so "123" + "4567" +
                            // "8901" gives "12345678901".
                            phoneNumber = app_phone_starts_column_text.getText().toString() + phoneCode + app_phone_ends_column_text.getText().toString();
                            mPresenter.verifyMobile(app_name_column_text.getText().toString(), app_idNumber_column_text.getText().toString(), phoneNumber);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_verifymobile;
    }

    @Override
    public void initData() {

    }
}
