/*
 * Lets a user change the password. The confirm button checks old, new and repeated passwords in
 * order and stops at the first failure, which it shows in one prompt row. The old and new
 * passwords are then encrypted with RSAUtils and sent with the stored ID number. The listener is
 * attached in initData using views bound in initView, so initView must run first. The result
 * callback checks the body's code; on "1" it clears all BaseSp data and opens MainActivity.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.allenex.app.xjaccountant.bean.ChangePasswordBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.RSAUtils;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter, ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract.ChangePasswordView {

    /* 顶部提示语 */
    private RelativeLayout app_rl4_ChangePasswordActivity;
    /**
     * Error text for whichever check failed first.
     */
    private TextView app_tv_prompt_ChangePasswordActivity;
    private EditText app_et_oldPassword_ChangePasswordActivity;
    private EditText app_et_newPassword_ChangePasswordActivity;
    private EditText app_et_newPassword2_ChangePasswordActivity;
    /**
     * Triggers the whole validation and submit chain in initData.
     */
    private TextView app_tv_confirm_ChangePasswordActivity;
    /**
     * Footer text set in initData.
     */
    private TextView app_tv_bottom_ChangePasswordActivity;


    @Nullable
    @Override
    protected ChangePasswordPresenter initPresenter() {
        // Uses OkHttpSingleUtils' Retrofit, while the mobile-change screen uses OkHttpUtils.
        return new ChangePasswordPresenter(OkHttpSingleUtils.getRetrofit().create(LoginApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_changepassword;
    }

    @Override
    public void initView() {
        setToolBarTitle("修改密码");
        app_et_oldPassword_ChangePasswordActivity = findViewById(R.id.app_et_oldPassword_ChangePasswordActivity);
        app_et_newPassword_ChangePasswordActivity = findViewById(R.id.app_et_newPassword_ChangePasswordActivity);
        app_et_newPassword2_ChangePasswordActivity = findViewById(R.id.app_et_newPassword2_ChangePasswordActivity);
        app_tv_confirm_ChangePasswordActivity = findViewById(R.id.app_tv_confirm_ChangePasswordActivity);
        app_tv_prompt_ChangePasswordActivity = findViewById(R.id.app_tv_prompt_ChangePasswordActivity);
        app_rl4_ChangePasswordActivity = findViewById(R.id.app_rl4_ChangePasswordActivity);
        app_tv_bottom_ChangePasswordActivity = findViewById(R.id.app_tv_bottom_ChangePasswordActivity);
    }

    @Override
    public void initData() {
        //点击确认修改
        ButtonUtils.setClickListener(app_tv_confirm_ChangePasswordActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //原密码
                if (TextUtils.isEmpty(app_et_oldPassword_ChangePasswordActivity.getText().toString())) {
                    app_rl4_ChangePasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_ChangePasswordActivity.setText("请输入原密码");
                    return;
                }
                //新密码
                if (TextUtils.isEmpty(app_et_newPassword_ChangePasswordActivity.getText().toString())) {
                    app_rl4_ChangePasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_ChangePasswordActivity.setText("请输入新密码");
                    return;
                }

                //确认密码
                if (TextUtils.isEmpty(app_et_newPassword2_ChangePasswordActivity.getText().toString())) {
                    app_rl4_ChangePasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_ChangePasswordActivity.setText("请输入确认密码");
                    return;
                }

                // Mismatch is checked before strength, so a mismatched pair never reaches
                // Utils.isPassword.
                if (!app_et_newPassword_ChangePasswordActivity.getText().toString().equals(app_et_newPassword2_ChangePasswordActivity.getText().toString())) {
                    app_rl4_ChangePasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_ChangePasswordActivity.setText("两次密码输入不一致，请重新输入！");
                    return;
                }

                //密码合法性
                String password = Utils.isPassword(app_et_newPassword_ChangePasswordActivity.getText().toString());
                // Utils.isPassword returns empty for an accepted password and a message otherwise;
                // the message is shown as is.
                if (!TextUtils.isEmpty(password)) {
                    app_rl4_ChangePasswordActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_ChangePasswordActivity.setText(password);
                    return;
                }

                // If encryption throws, the trace is printed and nothing else happens: no request
                // is sent and no prompt is shown.
                try {
                    String oldPassword=RSAUtils.getRSAPassword(app_et_oldPassword_ChangePasswordActivity.getText().toString());
                    String newPassword=RSAUtils.getRSAPassword(app_et_newPassword_ChangePasswordActivity.getText().toString());
                    // The ID number comes from BaseSp storage, not from anything typed on this
                    // screen.
                    mPresenter.changePassword(BaseSp.getInstance().getIDNumber(),oldPassword,newPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        app_tv_bottom_ChangePasswordActivity.setText("技术支持：示例网络科技有限公司");
    }

    @Override
    public void changePasswordSuccess(BaseBean<ChangePasswordBean> changePasswordBeanBaseBean) {
        // An empty body ends the callback silently, with no toast and no navigation.
        if (changePasswordBeanBaseBean.getBody() == null) {
            return;
        }
        // Any code other than "1" toasts the server message and keeps the user here.
        if (!changePasswordBeanBaseBean.getBody().getCode().equals("1")) {
            Utils.commonToast(changePasswordBeanBaseBean.getBody().getMessage());
            return;
        }
        Utils.commonToast("您已成功设置密码，请重新登录");
        // Stored values are wiped before MainActivity starts, and finish() removes this screen
        // from the back stack.
        BaseSp.getInstance().clearAll();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each time the screen pauses, the keyboard is hidden for all three password fields.
        List<View> editTextList = new ArrayList<>();
        editTextList.add(app_et_oldPassword_ChangePasswordActivity);
        editTextList.add(app_et_newPassword_ChangePasswordActivity);
        editTextList.add(app_et_newPassword2_ChangePasswordActivity);
        Utils.hideSoftKeyboard(this, editTextList);//输入法关闭
    }
}
