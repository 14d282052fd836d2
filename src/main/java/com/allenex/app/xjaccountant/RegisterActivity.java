/*
 * Drives the registration screen: it checks the entered name, document number, passwords, phone
 * number and SMS code on the device, shows the first problem in a prompt bar, and sends
 * RSA-encrypted fields to the server through the presenter. initData asks for the public key
 * first, and the key that getPublicKeySuccess stores in rsaKey is used for every encrypted field
 * after that. Requesting a code calls getRegisterCode, and a successful reply starts a 60-second
 * countdown on the code button. Registering goes through a confirmation dialog and then
 * getToCheckUser with the code. Only a successful check reply triggers getToRegister, and the
 * document type captured at the dialog step is kept in finalType so both requests send the same
 * value.
 */
package com.allenex.app.xjaccountant;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.RsaKeyBean;
import com.allenex.app.xjaccountant.fragment.RegisterInfoDialog;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.IDCardUtil;
import com.allenex.app.xjaccountant.utils.MaxTextLengthFilter;
import com.allenex.app.xjaccountant.utils.RSAUtils;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.ApplyNoMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.base_module.widget.CenterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 注册
 * </pre>
 */

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter, RegisterContract.RegisterView> implements RegisterContract.RegisterView {

    /**
     * Countdown for the get-code button. It is created in getRegisterCodeSuccess and kept here so
     * onDestroy can cancel it, and it stays null until a code has been sent.
     */
    private CountDownTimer timer;
    /**
     * Input fields looked up in initView. Every validation and encryption step reads their current
     * text directly, so nothing typed is cached between clicks.
     */
    private EditText app_et_cardID_RegisterActivity, app_et_phoneNumber_RegisterActivity, app_et_name_RegisterActivity, app_again_et_name_RegisterActivity,
            app_et_codeNumber_RegisterActivity, app_et_setPassword_RegisterActivity, app_et_setPassword2_RegisterActivity;
    private BaseTextView app_tv_register_RegisterActivity, app_tv_prompt_RegisterActivity;
    private TextView app_tv_bottom_RegisterActivity, app_tv_getCode_RegisterActivity;
    private ImageView app_iv_setPassword_RegisterActivity, app_iv_setPassword2_RegisterActivity;
    private RelativeLayout app_rl_prompt_RegisterActivity;
    private ApplyNoMessageHaveWheelView app_hw_numberType_RegisterActivity; //证件类型

    /**
     * Visibility state of the two password fields, toggled by the eye icons. False means masked,
     * which matches the closed-eye icon.
     */
    private boolean isOpen1 = false;
    private boolean isOpen2 = false;
    /**
     * Document type code captured when the confirmation dialog is built. It has to be a field
     * because the local variable type is assigned twice, so Java does not let the dialog's inner
     * listener capture it. getToCheckUserSuccess also needs the same value later.
     */
    private String finalType;
    /**
     * RSA public key from the server. It stays null until getPublicKeySuccess receives a non-empty
     * key, so encryption attempted before then goes through the catch blocks.
     */
    private String rsaKey;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_register;
    }

    /**
     * Binds every view by id. initEdit runs at the end because it attaches watchers and filters to
     * the fields found here.
     */
    @Override
    public void initView() {
        setToolBarTitle("注册");

        app_et_cardID_RegisterActivity = findViewById(R.id.app_et_cardID_RegisterActivity);
        app_et_phoneNumber_RegisterActivity = findViewById(R.id.app_et_phoneNumber_RegisterActivity);
        app_tv_register_RegisterActivity = findViewById(R.id.app_tv_register_RegisterActivity);
        app_et_name_RegisterActivity = findViewById(R.id.app_et_name_RegisterActivity);
        app_again_et_name_RegisterActivity = findViewById(R.id.app_again_et_name_RegisterActivity);
        app_tv_bottom_RegisterActivity = findViewById(R.id.app_tv_bottom_RegisterActivity);
        app_tv_getCode_RegisterActivity = findViewById(R.id.app_tv_getCode_RegisterActivity);
        app_et_codeNumber_RegisterActivity = findViewById(R.id.app_et_codeNumber_RegisterActivity);
        app_et_setPassword_RegisterActivity = findViewById(R.id.app_et_setPassword_RegisterActivity);
        app_et_setPassword2_RegisterActivity = findViewById(R.id.app_et_setPassword2_RegisterActivity);

        app_iv_setPassword_RegisterActivity = findViewById(R.id.app_iv_setPassword_RegisterActivity);
        app_iv_setPassword2_RegisterActivity = findViewById(R.id.app_iv_setPassword2_RegisterActivity);
        app_hw_numberType_RegisterActivity = findViewById(R.id.app_hw_numberType_RegisterActivity);

        app_rl_prompt_RegisterActivity = findViewById(R.id.app_rl_prompt_RegisterActivity);
        app_tv_prompt_RegisterActivity = findViewById(R.id.app_tv_prompt_RegisterActivity);

        //初始化Edittext
        initEdit();
    }

    /**
     * Starts the public-key request before any listener is attached, because both the code request
     * and registration encrypt with rsaKey. If the user taps before the reply arrives, rsaKey is
     * still null at that moment.
     */
    @Override
    public void initData() {
        //获取RSA公钥
        mPresenter.getPublicKey();

        //显示密码（第一次）
        app_iv_setPassword_RegisterActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is shown, this switches back to masked text and the closed eye.
                // When it is masked, HideReturnsTransformationMethod shows the characters as typed
                // and the open eye is set.
                if (isOpen1) {
                    isOpen1 = false;
                    app_et_setPassword_RegisterActivity.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置隐藏密码
                    app_iv_setPassword_RegisterActivity.setImageResource(R.mipmap.login_icon_eyeclose);
                } else {
                    isOpen1 = true;
                    app_et_setPassword_RegisterActivity.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置显示密码
                    app_iv_setPassword_RegisterActivity.setImageResource(R.mipmap.login_icon_eyeopen);
                }
            }
        });

        //显示密码（第二次）
        app_iv_setPassword2_RegisterActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the confirmation field, with its own flag so the two fields
                // switch independently of each other.
                if (isOpen2) {
                    isOpen2 = false;
                    app_et_setPassword2_RegisterActivity.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置隐藏密码
                    app_iv_setPassword2_RegisterActivity.setImageResource(R.mipmap.login_icon_eyeclose);
                } else {
                    isOpen2 = true;
                    app_et_setPassword2_RegisterActivity.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置显示密码
                    app_iv_setPassword2_RegisterActivity.setImageResource(R.mipmap.login_icon_eyeopen);
                }
            }
        });

        // The code strings here match the ones the register handler compares, where "1" gets the
        // full ID-card check and the other codes get the wrong-type check.
        ArrayList<ApplyMessageBean.Bean> list = new ArrayList<>();
        list.add(new ApplyMessageBean.Bean("1", "身份证"));
        list.add(new ApplyMessageBean.Bean("2", "军官证"));
        list.add(new ApplyMessageBean.Bean("3", "港澳台居民居住证"));
        list.add(new ApplyMessageBean.Bean("4", "护照"));
        app_hw_numberType_RegisterActivity.bindData(this, list, null);

        app_tv_bottom_RegisterActivity.setText("技术支持：示例软件服务商");

        //注册
        ButtonUtils.setClickListener(app_tv_register_RegisterActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, whose text is written
                // into the prompt bar and made visible. The prompt is hidden again only once every
                // check passes. Names come first, and both name fields must be non-empty.
                if (TextUtils.isEmpty(app_et_name_RegisterActivity.getText().toString()) || TextUtils.isEmpty(app_again_et_name_RegisterActivity.getText().toString())) {
                    app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_RegisterActivity.setText("请输入姓名");
                } else {
                    // This is an exact string comparison, so any difference between the two name
                    // entries counts as a mismatch.
                    if (!app_et_name_RegisterActivity.getText().toString().equals(app_again_et_name_RegisterActivity.getText().toString())) {
                        app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                        app_tv_prompt_RegisterActivity.setText("两次姓名输入不一致");
                    } else {
                        // Utils.isName returns an error message for a rejected name and an empty
                        // string when the name passes. A non-empty result is shown as is and ends
                        // the click.
                        String name = Utils.isName(app_et_name_RegisterActivity.getText().toString());
                        if (!TextUtils.isEmpty(name)) {
                            app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                            app_tv_prompt_RegisterActivity.setText(name);
                            return;
                        }

                        if (TextUtils.isEmpty(app_et_cardID_RegisterActivity.getText().toString())) {
                            app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                            app_tv_prompt_RegisterActivity.setText("请输入证件号码");
                        } else {
                            // The type defaults to "1" and is replaced by the value stored under
                            // "idTypeCode" in BaseSp when that value is non-empty.
                            String type = "1";
                            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("idTypeCode")))
                                type = BaseSp.getInstance().getValueForKey("idTypeCode");
                            // For type "1", the number must pass IDCardUtil.isIDCard.
                            if (type.equals("1")) {
                                if (!IDCardUtil.isIDCard(app_et_cardID_RegisterActivity.getText().toString())) {
                                    app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                    app_tv_prompt_RegisterActivity.setText("请输入正确的证件号");
                                    return;
                                }
                            } else {
                                // For any other type, a number that passes IDCardUtil.isIDCard is
                                // rejected as a wrong type choice unless it starts with 81, 82 or
                                // 83. For example, type "4" with a number that begins with "11"
                                // and passes the ID check shows 证件类型选择错误, while the same check is
                                // skipped for a number beginning with "81".
                                if (!app_et_cardID_RegisterActivity.getText().toString().startsWith("81")
                                        && !app_et_cardID_RegisterActivity.getText().toString().startsWith("82")
                                        && !app_et_cardID_RegisterActivity.getText().toString().startsWith("83")) {
                                    if (IDCardUtil.isIDCard(app_et_cardID_RegisterActivity.getText().toString())) {
                                        app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                        app_tv_prompt_RegisterActivity.setText("证件类型选择错误");
                                        return;
                                    }
                                }
                            }

                            // The password must be non-empty and then pass Utils.isPassword, which
                            // follows the same rule as isName: it returns an error text, or empty
                            // when the password passes.
                            if (TextUtils.isEmpty(app_et_setPassword_RegisterActivity.getText().toString())) {
                                app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                app_tv_prompt_RegisterActivity.setText("请输入密码");
                            } else {
                                String password = Utils.isPassword(app_et_setPassword_RegisterActivity.getText().toString());
                                if (!TextUtils.isEmpty(password)) {
                                    app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                    app_tv_prompt_RegisterActivity.setText(password);
                                    return;
                                }

                                if (TextUtils.isEmpty(app_et_setPassword2_RegisterActivity.getText().toString())) {
                                    app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                    app_tv_prompt_RegisterActivity.setText("请输入确认密码");
                                } else {
                                    // The confirmation must equal the first password exactly. Only
                                    // the first password goes through isPassword, and the two are
                                    // equal by this point.
                                    if (!app_et_setPassword_RegisterActivity.getText().toString().equals(app_et_setPassword2_RegisterActivity.getText().toString())) {
                                        app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                        app_tv_prompt_RegisterActivity.setText("两次密码输入不一致，请重新输入！");
                                    } else {
                                        if (TextUtils.isEmpty(app_et_phoneNumber_RegisterActivity.getText().toString())) {
                                            app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                            app_tv_prompt_RegisterActivity.setText("请输入手机号");
                                        } else {
                                            //验证手机号
                                            String phone = Utils.isPhone(app_et_phoneNumber_RegisterActivity.getText().toString());
                                            // Utils.isPhone follows the same rule: a non-empty
                                            // result means the number is rejected, and that text
                                            // is shown.
                                            if (!TextUtils.isEmpty(phone)) {
                                                app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                                app_tv_prompt_RegisterActivity.setText(phone);
                                                return;
                                            }

                                            if (TextUtils.isEmpty(app_et_codeNumber_RegisterActivity.getText().toString())) {
                                                app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                                                app_tv_prompt_RegisterActivity.setText("请输入验证码");
                                            } else {
                                                // All checks have passed, so the prompt is hidden.
                                                // The user then confirms the name, number and the
                                                // wheel's displayed type in a dialog before anything
                                                // is sent.
                                                app_rl_prompt_RegisterActivity.setVisibility(View.INVISIBLE);

                                                final CenterDialog centerDialog = new CenterDialog();
                                                RegisterInfoDialog registerInfoDialog = RegisterInfoDialog.getInstance(app_et_name_RegisterActivity.getText().toString(),
                                                        app_et_cardID_RegisterActivity.getText().toString(), app_hw_numberType_RegisterActivity.getText().toString());
                                                centerDialog.setFragment(registerInfoDialog);
                                                // Saved for the dialog listener and for
                                                // getToCheckUserSuccess, which sends it again with
                                                // the register request.
                                                finalType = type;
                                                registerInfoDialog.setOnsureListener(new RegisterInfoDialog.OnSureListener() {
                                                    @Override
                                                    public void onSureListener(View view) {
                                                        //加密
                                                        HashMap<String, String> map;
                                                        try {
                                                            // Name, number, password and phone are encrypted
                                                            // with rsaKey, while cardType and vCode are sent as
                                                            // plain text. loginName is read from the repeat
                                                            // field, which equalled the first name field when
                                                            // validation ran.
                                                            map = new HashMap<>();
                                                            map.put("loginName", RSAUtils.getRSAPassword(app_again_et_name_RegisterActivity.getText().toString(), rsaKey));          //姓名
                                                            map.put("cardType", finalType);                                                                           //证件类型
                                                            map.put("idcard", RSAUtils.getRSAPassword(app_et_cardID_RegisterActivity.getText().toString(), rsaKey));      //证件号码
                                                            map.put("password", RSAUtils.getRSAPassword(app_et_setPassword_RegisterActivity.getText().toString(), rsaKey));                   //密码
                                                            map.put("mobie", RSAUtils.getRSAPassword(app_et_phoneNumber_RegisterActivity.getText().toString(), rsaKey));           //手机号
                                                            map.put("vCode", app_et_codeNumber_RegisterActivity.getText().toString());                                //验证码
                                                            mPresenter.getToCheckUser(map);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Utils.commonToast("加密失败，请稍后重试");
                                                        }
                                                    }
                                                });
                                                // Showing the dialog ends this click. The check
                                                // request goes out only from the dialog's confirm
                                                // listener, and its reply arrives in
                                                // getToCheckUserSuccess.
                                                centerDialog.show(getSupportFragmentManager(), "CenterDialog");

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        //获取验证码
        ButtonUtils.setClickListener(app_tv_getCode_RegisterActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code needs only the phone number, which gets the same empty check and isPhone
                // check as in registration.
                if (TextUtils.isEmpty(app_et_phoneNumber_RegisterActivity.getText().toString())) {
                    app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                    app_tv_prompt_RegisterActivity.setText("请输入手机号");
                } else {
                    //验证手机号
                    String phone = Utils.isPhone(app_et_phoneNumber_RegisterActivity.getText().toString());
                    if (!TextUtils.isEmpty(phone)) {
                        app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
                        app_tv_prompt_RegisterActivity.setText(phone);
                        return;
                    }
                    app_rl_prompt_RegisterActivity.setVisibility(View.INVISIBLE);

                    //获取验证码
                    HashMap<String, String> map = new HashMap<>();
                    // If encryption throws (no key yet), the user is told and nothing is sent.
                    try {
                        map.put("mobie", RSAUtils.getRSAPassword(app_et_phoneNumber_RegisterActivity.getText().toString(), rsaKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.commonToast("加密失败，请稍后重试");
                        return;
                    }
                    // This is reached only after encryption has succeeded. The reply arrives in
                    // getRegisterCodeSuccess.
                    mPresenter.getRegisterCode(map);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> registerCodeBaseBean) {
        // Result code 1 starts the countdown and code 0 shows the server message in a toast. Any
        // other code is ignored.
        if (registerCodeBaseBean.getResult().getCode() == 1) {
            Utils.commonToast("验证码发送成功");
            // The button is marked selected and made unclickable until onFinish restores both.
            app_tv_getCode_RegisterActivity.setSelected(true);
            app_tv_getCode_RegisterActivity.setClickable(false);
            // The countdown runs for 60000 ms in total, with one tick every 1000 ms. Each
            // successful reply replaces the reference kept in timer.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction of a second: with 59,980 ms left, the
                    // button shows 59s.
                    app_tv_getCode_RegisterActivity.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    app_tv_getCode_RegisterActivity.setSelected(false);
                    app_tv_getCode_RegisterActivity.setClickable(true);
                    app_tv_getCode_RegisterActivity.setText("获取验证码");
                }
            }.start();
        } else if (registerCodeBaseBean.getResult().getCode() == 0) {
            Utils.commonToast(registerCodeBaseBean.getResult().getMsg());
        }
    }

    @Override
    public void getToCheckUserSuccess(BaseBean<RegisterCodeBean> baseBean) {
        // The check has passed, so this builds the actual registration request. It encrypts the
        // same fields again from the current inputs, adds source "3", and leaves out the SMS code,
        // which was already sent with the check.
        if (baseBean.getResult().getCode() == 1) {
            app_rl_prompt_RegisterActivity.setVisibility(View.INVISIBLE);

            HashMap<String, String> map;
            try {
                map = new HashMap<>();
                map.put("loginName", RSAUtils.getRSAPassword(app_again_et_name_RegisterActivity.getText().toString(), rsaKey));          //姓名
                map.put("cardType", finalType);                                                                           //证件类型
                map.put("idcard", RSAUtils.getRSAPassword(app_et_cardID_RegisterActivity.getText().toString(), rsaKey));      //证件号码
                map.put("password", RSAUtils.getRSAPassword(app_et_setPassword_RegisterActivity.getText().toString(), rsaKey));                   //密码
                map.put("mobie", RSAUtils.getRSAPassword(app_et_phoneNumber_RegisterActivity.getText().toString(), rsaKey));           //手机号
                map.put("source", "3");                                                                                   //来源
                mPresenter.getToRegister(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any result code other than 1, not only 0, puts the server message in the prompt bar.
            app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_RegisterActivity.setText(baseBean.getResult().getMsg());
        }
    }

    @Override
    public void getToRegisterSuccess(BaseBean<RegisterCodeBean> registerBeanBaseBean) {
        // A successful registration only shows a toast, and the screen stays open. A result of 0
        // puts the server message in the prompt bar, and other codes are ignored.
        if (registerBeanBaseBean.getResult().getCode() == 1) {
            Utils.commonToast("注册成功");
        } else if (registerBeanBaseBean.getResult().getCode() == 0) {
            app_rl_prompt_RegisterActivity.setVisibility(View.VISIBLE);
            app_tv_prompt_RegisterActivity.setText(registerBeanBaseBean.getResult().getMsg());
        }
    }

    @Override
    public void getPublicKeySuccess(BaseBean<RsaKeyBean> baseBean) {
        // An empty key in a successful reply leaves rsaKey unchanged, so it can remain null. A
        // result of 0 shows the server message in a toast.
        if (baseBean.getResult().getCode() == 1) {
            if (!TextUtils.isEmpty(baseBean.getBody().getKey())) {
                rsaKey = baseBean.getBody().getKey();
            }
        } else if (baseBean.getResult().getCode() == 0) {
            Utils.commonToast(baseBean.getResult().getMsg());
        }
    }

    @Override
    @Nullable
    protected RegisterPresenter initPresenter() {
        // Builds the presenter around a Retrofit implementation of RegisterApiService, created
        // from the shared OkHttpUtils Retrofit instance.
        return new RegisterPresenter(OkHttpUtils.getRetrofit().create(RegisterApiService.class));
    }

    /**
     * Attaches space stripping to the ID, phone and name fields, and the emoji and length filters
     * to the ID and name fields. The phone field gets no input filter here.
     */
    private void initEdit() {
        //证件号码
        app_et_cardID_RegisterActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any space in the text makes the watcher rebuild the text without spaces. The
                // setText call fires this watcher again, but the new text has no spaces, so it
                // stops after one round. For example, typing a space after "110" gives start 3,
                // the text "110" and the cursor at 3.
                if (s.toString().contains(" ")) {
                    String[] pieces = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (String piece : pieces) {
                        withoutSpaces += piece;
                    }
                    app_et_cardID_RegisterActivity.setText(withoutSpaces);
                    app_et_cardID_RegisterActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //检查表情及限制长度
        app_et_cardID_RegisterActivity.setFilters(new InputFilter[]{new InputFilter() {
            // The pattern is compiled once per filter instance and reused for every edit. Filters
            // run in array order, so the length filter given 18 only sees input that this filter
            // kept.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted text (source) is searched. A match anywhere in it drops the
                // whole insertion, so a paste that contains one matching character inserts
                // nothing. Returning null keeps the input as typed.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        }, new MaxTextLengthFilter(this, 18)});


        //手机号
        app_et_phoneNumber_RegisterActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space stripping as on the ID field, applied to the phone number.
                if (s.toString().contains(" ")) {
                    String[] pieces = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (String piece : pieces) {
                        withoutSpaces += piece;
                    }
                    app_et_phoneNumber_RegisterActivity.setText(withoutSpaces);
                    app_et_phoneNumber_RegisterActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //姓名
        app_et_name_RegisterActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space stripping on the first name field. The repeat name field has no
                // watcher attached here.
                if (s.toString().contains(" ")) {
                    String[] pieces = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (String piece : pieces) {
                        withoutSpaces += piece;
                    }
                    app_et_name_RegisterActivity.setText(withoutSpaces);
                    app_et_name_RegisterActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //检查表情及限制长度
        app_et_name_RegisterActivity.setFilters(new InputFilter[]{new InputFilter() {
            // Same filter as on the ID field. The length filter after it is given 15 instead of
            // 18.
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
        }, new MaxTextLengthFilter(this, 15)});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each time the screen pauses, the ID, phone, name and code fields and the register button
        // are passed to Utils.hideSoftKeyboard, after the base class has handled onPause.
        List<View> list = new ArrayList<>();
        list.add(app_et_cardID_RegisterActivity);
        list.add(app_et_phoneNumber_RegisterActivity);
        list.add(app_tv_register_RegisterActivity);
        list.add(app_et_name_RegisterActivity);
        list.add(app_et_codeNumber_RegisterActivity);
        Utils.hideSoftKeyboard(this, list);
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
