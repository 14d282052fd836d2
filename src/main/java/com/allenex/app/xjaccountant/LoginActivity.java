/*
 * Password login screen. The user enters a name, an ID-card number, a password and an image
 * captcha. The login button checks these fields, shows the first missing one in the prompt row,
 * and otherwise sends all four to LoginPresenter as a map. The answer comes back through
 * loginSuccess, which either shows the server message or stores the token, ID number and name in
 * BaseSp and opens MainActivity. onResume refills name and ID from BaseSp. When started with
 * LoginCome 22, back navigation goes to MainActivity instead of just closing.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allenex.app.xjaccountant.bean.LoginBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.MaxTextLengthFilter;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/login/login_activity")
public class LoginActivity extends BaseMvpActivity<LoginPresenter, LoginContract.LoginView> implements LoginContract.LoginView {

    private EditText app_et_userName_LoginActivity;
    private EditText app_et_idCard_LoginActivity;
    private EditText app_et_password_LoginActivity;
    private EditText app_et_VerificationCode_LoginActivity;
    private ImageView app_iv_VerificationCode_LoginActivity;

    private TextView app_tv_register_LoginActivity;

    private TextView app_tv_setPassword_LoginActivity;
    private TextView app_tv_forgetPassword_LoginActivity;
    private BaseTextView app_tv_change_mobile_phone_number;

    private TextView app_tv_prompt_LoginActivity;

    private RelativeLayout app_rl4_LoginActivity;
    private TextView app_tv_login_LoginActivity;

    private TextView app_tv_bottom_LoginActivity;

    private String  type;
    /**
     * Value of the LoginCome extra, 0 when absent; only the value 22 changes back handling.
     */
    private int loginCome;//判断从哪里来登录
    private String verifyCode = "";
    private int focus = 0;

    private String name = "";
    private String idCard = "";

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_login;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        loginCome = getIntent().getIntExtra("LoginCome",0);
        setToolBarTitle("密码登录");

        app_et_userName_LoginActivity = (EditText) findViewById(R.id.app_et_userName_LoginActivity);
        app_et_idCard_LoginActivity = (EditText) findViewById(R.id.app_et_idCard_LoginActivity);
        app_et_password_LoginActivity = (EditText) findViewById(R.id.app_et_password_LoginActivity);
        app_tv_login_LoginActivity = (TextView) findViewById(R.id.app_tv_login_LoginActivity);
        app_tv_bottom_LoginActivity = (TextView) findViewById(R.id.app_tv_bottom_LoginActivity);
        app_tv_register_LoginActivity = (TextView) findViewById(R.id.app_tv_register_LoginActivity);
        app_tv_setPassword_LoginActivity = (TextView) findViewById(R.id.app_tv_setPassword_LoginActivity);
        app_tv_forgetPassword_LoginActivity = (TextView) findViewById(R.id.app_tv_forgetPassword_LoginActivity);

        app_tv_change_mobile_phone_number = (BaseTextView) findViewById(R.id.app_tv_change_mobile_phone_number);
        //提示文字
        app_tv_prompt_LoginActivity = (TextView) findViewById(R.id.app_tv_prompt_LoginActivity);
        app_rl4_LoginActivity = (RelativeLayout) findViewById(R.id.app_rl4_LoginActivity);


        app_et_VerificationCode_LoginActivity = (EditText) findViewById(R.id.app_et_VerificationCode_LoginActivity);

        app_iv_VerificationCode_LoginActivity = (ImageView) findViewById(R.id.app_iv_VerificationCode_LoginActivity);
        // The captcha image is loaded with Glide's memory and disk caches both off, so each load
        // asks the server for a fresh image instead of reusing an earlier one.
        Glide.with(this).load("http://portal.example:8888/xjPersonWeb/app/ssoLogin/getLoginCaptcha")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(app_iv_VerificationCode_LoginActivity);

        //注册
        ButtonUtils.setClickListener(app_tv_register_LoginActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        initEdit();

        // Checks run name, ID, password, captcha in that order and stop at the first empty field,
        // so only one prompt shows at a time. For example, an empty password and captcha shows
        // only the password prompt. Nothing in this click hides the prompt row again once shown.
        app_tv_login_LoginActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(app_et_userName_LoginActivity.getText().toString())) {
                    app_rl4_LoginActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_LoginActivity.setText("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(app_et_idCard_LoginActivity.getText().toString())) {
                    app_rl4_LoginActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_LoginActivity.setText("请输入证件号码");
                    return;
                }
                if (TextUtils.isEmpty(app_et_password_LoginActivity.getText().toString())) {
                    app_rl4_LoginActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_LoginActivity.setText("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(app_et_VerificationCode_LoginActivity.getText().toString())) {
                    app_rl4_LoginActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_LoginActivity.setText("请输入验证码");
                    return;
                }

                try {
                    // Keys loginName, idcard, password and vCode become the JSON field names when
                    // the presenter serializes this map.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginName", app_et_userName_LoginActivity.getText().toString());
                    map.put("idcard", app_et_idCard_LoginActivity.getText().toString());
                    map.put("password", app_et_password_LoginActivity.getText().toString());
                    map.put("vCode", app_et_VerificationCode_LoginActivity.getText().toString());
                    mPresenter.login(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ButtonUtils.setClickListener(app_tv_setPassword_LoginActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the currently typed name and ID number as userName and idNumber extras;
                // either may be an empty string.
                Intent intent = new Intent(LoginActivity.this, PhoneCodeLoginActivity.class);
                intent.putExtra("userName", app_et_userName_LoginActivity.getText().toString());
                intent.putExtra("idNumber", app_et_idCard_LoginActivity.getText().toString());
                startActivity(intent);
            }
        });

        ButtonUtils.setClickListener(app_tv_change_mobile_phone_number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, VerifyMobileActivity.class);
                startActivity(intent);
            }
        });

        ButtonUtils.setClickListener(app_tv_forgetPassword_LoginActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });

        ButtonUtils.setClickListener(app_iv_VerificationCode_LoginActivity,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the captcha reloads it with the same no-cache settings to get a new
                // image.
                Glide.with(LoginActivity.this).load("http://portal.example:8888/xjPersonWeb/app/ssoLogin/getLoginCaptcha")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(app_iv_VerificationCode_LoginActivity);
            }
        });

        app_tv_bottom_LoginActivity.setText("技术支持：示例软件有限公司");

    }

    /**
     * Installs input rules for the name and ID fields: emoji-range filtering, length caps of 15
     * and 18 through MaxTextLengthFilter, and removal of typed spaces.
     */
    private void initEdit() {
        // Returning true for an Enter key event consumes it, so Enter in the name field does
        // nothing. Actions that arrive with a null event return false and get default handling.
        app_et_userName_LoginActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        app_et_userName_LoginActivity.setFilters(new InputFilter[]{new InputFilter() {
            // Matches characters in the listed supplementary ranges and in U+2600 to U+27FF. The
            // pattern is compiled once per filter instance, not on each keystroke.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any matching character is in the inserted source, the whole insertion is
                // dropped by returning an empty string; null keeps the input as typed. For
                // example, pasting "ab" plus one matching symbol inserts nothing.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        }, new MaxTextLengthFilter(this, 15)});

        app_et_userName_LoginActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space by splitting on single spaces and joining the pieces, so "Li
                // Ming" becomes "LiMing". setText fires this watcher again, but the new text has
                // no space, so the recursion stops there.
                String inputString = s.toString();
                if (inputString.contains(" ")) {
                    String[] newname = s.toString().split(" ");
                    String textNewName = "";
                    for (int i = 0; i < newname.length; i++) {
                        textNewName = textNewName + newname[i];
                    }
                    app_et_userName_LoginActivity.setText(textNewName);
                    // Puts the cursor back at start, the offset where the edit began.
                    app_et_userName_LoginActivity.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same space stripping as the name field, applied to the ID number.
        app_et_idCard_LoginActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputString = s.toString();
                if (inputString.contains(" ")) {
                    String[] newid = s.toString().split(" ");
                    String textNewId = "";
                    for (int i = 0; i < newid.length; i++) {
                        textNewId = textNewId + newid[i];
                    }
                    app_et_idCard_LoginActivity.setText(textNewId);
                    app_et_idCard_LoginActivity.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same emoji filter as the name field, with an 18-character cap from MaxTextLengthFilter.
        app_et_idCard_LoginActivity.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        }, new MaxTextLengthFilter(this, 18)});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a stored name and ID overwrite whatever was typed, for example
        // after returning from a screen opened here. If either value is stored, the prompt row is
        // hidden.
        String userName = BaseSp.getInstance().getUserName();
        String idNumber = BaseSp.getInstance().getIDNumber();
        if(!TextUtils.isEmpty(userName)){
            app_et_userName_LoginActivity.setText(userName);
            app_rl4_LoginActivity.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(idNumber)){
            app_et_idCard_LoginActivity.setText(idNumber);
            app_rl4_LoginActivity.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    @Override
    protected LoginPresenter initPresenter() {
        // The presenter gets a LoginApiService built from the shared Retrofit instance of
        // OkHttpSingleUtils.
        return new LoginPresenter(OkHttpSingleUtils.getRetrofit().create(LoginApiService.class));
    }

    /**
     * Called for every response that parses, rejected logins included. A result code other than 1
     * shows the server message in the prompt row and keeps the user on this screen.
     */
    @Override
    public void loginSuccess(BaseBean<LoginBean> loginBaseBean) {
        if (loginBaseBean.getResult().getCode() != 1) {
            app_rl4_LoginActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_LoginActivity.setText(loginBaseBean.getResult().getMsg());
            return;
        }
        // Only code 1 reaches here. The session token is stored via setUserId, and the ID number
        // and name saved here are what onResume refills next time.
        BaseSp.getInstance().setUserId(loginBaseBean.getBody().getAppSsoSessionToken());
        BaseSp.getInstance().setIDNumber(loginBaseBean.getBody().getIdCard());
        BaseSp.getInstance().setUserName(loginBaseBean.getBody().getName());
        goMain();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard for the name, ID and password fields whenever the screen pauses;
        // the captcha field is not in the list.
        List<View> list = new ArrayList<>();
        list.add(app_et_userName_LoginActivity);
        list.add(app_et_idCard_LoginActivity);
        list.add(app_et_password_LoginActivity);
        Utils.hideSoftKeyboard(LoginActivity.this, list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up arrow: with LoginCome 22 it opens MainActivity and finishes; otherwise the
        // base class handles it.
        if (item.getItemId() == android.R.id.home) {
            if(loginCome == 22){
                goMain();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(loginCome == 22){
                goMain();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts MainActivity and finishes this screen so it does not stay on the back stack.
     */
    private void goMain(){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        this.finish();
    }
}
