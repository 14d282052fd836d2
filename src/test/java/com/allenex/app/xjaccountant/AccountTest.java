/*
 * Runs the account screens under Robolectric against a stub server. Each test builds an activity,
 * types into its fields and taps its buttons, then waits until a toast, a prompt, a finishing
 * state or a BaseSp value shows the outcome. Users are put straight into the stub's users table
 * keyed by ID number, and real SMS codes and captcha answers are read back from the stub's tables.
 * login removes the stored login captcha first and waits for a fresh one before filling the form.
 */
package com.allenex.app.xjaccountant;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.MyPreferences;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

import static com.allenex.app.xjaccountant.TestSupport.lastToast;
import static com.allenex.app.xjaccountant.TestSupport.server;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs B1–B8: the account screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set before each test from TestSupport.server().
     */
    private StubServer s;

    @Before
    public void setUp() {
        s = server();
    }

    /** B3 then B1: register (wrong ID number first), then log in with that password and the captcha. */
    @Test
    public void registerThenLogin() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Reads the screen's private rsaKey field by reflection, so nothing is typed or tapped
        // until that key has been set.
        waitUntil(() -> ReflectionHelpers.getField(r, "rsaKey") != null);
        type(r, R.id.app_et_name_RegisterActivity, "王五");
        type(r, R.id.app_again_et_name_RegisterActivity, "王五");
        // This ID number must be refused by the screen, as the prompt check below shows; the next
        // attempt changes only its last digit.
        type(r, R.id.app_et_cardID_RegisterActivity, "320102199505051230");
        tap(r, R.id.app_tv_register_RegisterActivity);
        assertEquals("请输入正确的证件号", text(r, R.id.app_tv_prompt_RegisterActivity));

        type(r, R.id.app_et_cardID_RegisterActivity, "320102199505051238");
        type(r, R.id.app_et_setPassword_RegisterActivity, "wang1234");
        type(r, R.id.app_et_setPassword2_RegisterActivity, "wang1234");
        type(r, R.id.app_et_phoneNumber_RegisterActivity, "13700137000");
        // Asking for a code leaves it in the stub's sms table under the key mobile + "/register",
        // which sms() reads back.
        tap(r, R.id.app_tv_getCode_RegisterActivity);
        waitUntil(() -> "验证码发送成功".equals(lastToast()));
        type(r, R.id.app_et_codeNumber_RegisterActivity, sms("13700137000", "register"));
        tap(r, R.id.app_tv_register_RegisterActivity);
        // Runs pending main-looper tasks so the confirm dialog is attached before it is looked up
        // by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("CenterDialog");
        // The success toast is awaited only after the dialog's sure button is pressed.
        dialog.getDialog().findViewById(R.id.app_tv_sure_RegisterInfoDialog).performClick();
        waitUntil(() -> "注册成功".equals(lastToast()));

        // A null captcha makes login type the stub's current answer.
        LoginActivity l = login("王五", "320102199505051238", "wang1234", null);
        // An empty user id in BaseSp means no one is logged in, so a non-empty id marks a
        // successful login.
        waitUntil(() -> !BaseSp.getInstance().getUserId().isEmpty());
        assertEquals("王五", BaseSp.getInstance().getUserName());
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each started
        // intent can be read only once.
        assertEquals(MainActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    /** B1's prompts: an empty field, a wrong captcha, a wrong password. */
    @Test
    public void loginShowsPrompts() {
        // An empty ID number is caught on the screen itself, so the prompt is checked at once,
        // with no wait.
        LoginActivity l = login("张三", "", "abc12345", null);
        assertEquals("请输入证件号码", text(l, R.id.app_tv_prompt_LoginActivity));
        // Sends the fixed captcha "0000", which the test expects the server to reject.
        LoginActivity l1 = login("张三", "110101199003077571", "abc12345", "0000");
        waitUntil(() -> "验证码错误".equals(text(l1, R.id.app_tv_prompt_LoginActivity)));
        LoginActivity l2 = login("张三", "110101199003077571", "wrong123", null);
        waitUntil(() -> "姓名、证件号码或密码错误".equals(text(l2, R.id.app_tv_prompt_LoginActivity)));
        // None of the three failed attempts may leave a user id behind.
        assertEquals("", BaseSp.getInstance().getUserId());
    }

    /** B2: code login from the name and ID number that the login screen hands on. */
    @Test
    public void phoneCodeLogin() {
        // Adds the user to the stub directly; the intent supplies the name and ID number the way
        // the login screen passes them on.
        user("赵六", "T2", "13600136002", "zhao1234");
        Intent i = new Intent().putExtra("userName", "赵六").putExtra("idNumber", "T2");
        PhoneCodeLoginActivity a = Robolectric.buildActivity(PhoneCodeLoginActivity.class, i).setup().get();
        // The screen shows the number with its middle four digits masked: 13600136002 becomes
        // 136****6002.
        waitUntil(() -> "136****6002".equals(text(a, R.id.app_tv_phoneNumber_PhoneCodeLoginActivity)));
        tap(a, R.id.app_tv_getCode_PhoneCodeLoginActivity);
        // showedToast searches every toast shown, not only the latest one.
        waitUntil(() -> ShadowToast.showedToast("验证码已发送"));
        type(a, R.id.app_et_codeNumber_PhoneCodeLoginActivity, sms("13600136002", "1"));
        tap(a, R.id.app_tv_login_PhoneCodeLoginActivity);
        waitUntil(() -> !BaseSp.getInstance().getUserId().isEmpty());
        assertEquals("T2", BaseSp.getInstance().getIDNumber());
    }

    /** B4: captcha (the server checks it, a wrong one brings a new one), name and ID number, then the SMS code and a new password. */
    @Test
    public void forgottenPassword() {
        JSONObject u = user("孙七", "T4", "13600136004", "sun12345");
        // Removing the stored answer lets the wait below tell when this screen has loaded its own
        // captcha.
        s.table("captcha").remove("forget");
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        waitUntil(() -> s.captchaAnswer("forget") != null);
        type(f, R.id.app_et_name_ForgetActivity, "孙七");
        type(f, R.id.app_et_cardID_ForgetActivity, "T4");
        type(f, R.id.app_et_VerificationCode_ForgetActivity, "0000");
        tap(f, R.id.app_tv_next_ForgetActivity);
        // Waits for both the wrong-captcha prompt and a new answer in the stub, since a wrong
        // captcha makes the screen fetch another.
        waitUntil(() -> "请输入正确的验证码".equals(text(f, R.id.app_tv_prompt_ForgetPasswordActivity)) && s.captchaAnswer("forget") != null);
        assertFalse(f.isFinishing());
        type(f, R.id.app_et_VerificationCode_ForgetActivity, s.captchaAnswer("forget"));
        tap(f, R.id.app_tv_next_ForgetActivity);
        // The screen finishes on success, and the intent it started carries the phone number for
        // the next step.
        waitUntil(() -> f.isFinishing());
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals("13600136004", next.getStringExtra("phone"));

        ForgetPasswordNextActivity n = Robolectric.buildActivity(ForgetPasswordNextActivity.class, next).setup().get();
        // Here the number arrives through the intent, yet it is masked the same way as on the
        // code-login screen.
        assertEquals("136****6004", text(n, R.id.app_tv_phoneNumber_ForgetPasswordNextActivity));
        tap(n, R.id.app_tv_getCode_ForgetPasswordNextActivity);
        // The code button turns selected once the send has been handled, so the test waits for
        // that state.
        waitUntil(() -> n.findViewById(R.id.app_tv_getCode_ForgetPasswordNextActivity).isSelected());
        type(n, R.id.app_et_codeNumber_ForgetPasswordNextActivity, sms("13600136004", "3"));
        type(n, R.id.app_et_newPassword_ForgetPasswordNextActivity, "new12345");
        type(n, R.id.app_et_newPassword2_ForgetPasswordNextActivity, "new12345");
        tap(n, R.id.app_tv_confirm_ForgetPasswordNextActivity);
        waitUntil(() -> n.isFinishing());
        // The stored password is checked with StubServer.rsaForm rather than compared with the
        // typed text.
        assertTrue(StubServer.rsaForm(u.getString("password")));
        // the captcha's answer never reaches the app
        assertNull(OkHttpSingleUtils.getRetrofit().create(RegisterApiService.class).verifyCode("xjWebAuthAdmin").blockingFirst().getBody().getVerifyCode());
    }

    /** B5: a password for the person held in BaseSp; the account is then logged in and stays so on the home tiles. */
    @Test
    public void setPassword() {
        // The person exists only in BaseSp; no user is added to the stub beforehand.
        BaseSp.getInstance().setPhoneNumber("13600136005");
        BaseSp.getInstance().setIDNumber("T5");
        BaseSp.getInstance().setUserName("周八");
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(a, R.id.app_et_setPassword_SetPasswordActivity, "zhou1234");
        type(a, R.id.app_et_setPassword2_SetPasswordActivity, "zhou1234");
        tap(a, R.id.app_tv_confirm_SetPasswordActivity);
        waitUntil(() -> a.isFinishing());
        // Setting a password creates the stub's entry under T5, and it holds the typed text as it
        // was entered.
        assertEquals("zhou1234", ((JSONObject) s.users().get("T5")).getString("password"));
        // A non-empty token is the sign that the account was logged in after the password was set.
        assertNotEquals("", BaseSp.getInstance().getToken());
        // The home tiles find the user by the stored id (personinfoId): no logout.
        MyPreferences.getInstance(a).setAgreePrivacyAgreement(true);
        // MainActivity is built from the intent that SetPasswordActivity started when it finished.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.app_rl_collect_MainActivity).performClick();
        // Waits for either outcome, a started screen or a logout, and then asserts that it was not
        // a logout.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null || !BaseSp.getInstance().isLogin());
        assertTrue(BaseSp.getInstance().isLogin());
    }

    /** B6: an old user without a password sets one with an SMS code. */
    @Test
    public void oldUserSetsPassword() {
        // A null password stands for an old user who has none yet.
        JSONObject u = user("吴九", "T6", "13600136006", null);
        Intent i = new Intent().putExtra("mobile", "13600136006").putExtra("userName", "吴九").putExtra("idCard", "T6");
        OldSetPasswordActivity a = Robolectric.buildActivity(OldSetPasswordActivity.class, i).setup().get();
        tap(a, R.id.app_tv_getCode_OldSetPasswordActivity);
        waitUntil(() -> a.findViewById(R.id.app_tv_getCode_OldSetPasswordActivity).isSelected());
        // The test expects the stub to reject this six-digit code, shown by the toast it waits
        // for.
        type(a, R.id.app_et_codeNumber_OldSetPasswordActivity, "000000");
        type(a, R.id.app_et_newPassword_OldSetPasswordActivity, "wu123456");
        type(a, R.id.app_et_newPassword2_OldSetPasswordActivity, "wu123456");
        tap(a, R.id.app_tv_confirm_OldSetPasswordActivity);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        type(a, R.id.app_et_codeNumber_OldSetPasswordActivity, sms("13600136006", "2"));
        tap(a, R.id.app_tv_confirm_OldSetPasswordActivity);
        waitUntil(() -> a.isFinishing());
        // Here the stored password equals the typed text, unlike the rsaForm checks in the other
        // password flows.
        assertEquals("wu123456", u.getString("password"));
    }

    /** B7: change password, then BaseSp is cleared. */
    @Test
    public void changePassword() {
        JSONObject u = user("郑十", "T7", "13600136007", "zheng123");
        BaseSp.getInstance().setIDNumber("T7");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.app_et_oldPassword_ChangePasswordActivity, "zheng123");
        type(a, R.id.app_et_newPassword_ChangePasswordActivity, "zheng456");
        type(a, R.id.app_et_newPassword2_ChangePasswordActivity, "zheng456");
        tap(a, R.id.app_tv_confirm_ChangePasswordActivity);
        waitUntil(() -> a.isFinishing());
        // An empty ID number in BaseSp shows that the stored login data was cleared.
        assertEquals("", BaseSp.getInstance().getIDNumber());
        assertTrue(StubServer.rsaForm(u.getString("password")));
    }

    /** B8: verify the old phone, change it, back to login; the old-phone check then shows the new number. */
    @Test
    public void changePhone() {
        user("钱一", "T8", "13600136008", "qian1234");
        VerifyMobileActivity v = verify("13600136008");
        // The screen asks for the four hidden middle digits. For 13600136008, the characters at
        // index 3 to 6 are "0013", so "1234" must be rejected.
        type(v, R.id.app_phone_column_text, "1234");
        tap(v, R.id.app_tv_next_ForgetActivity);
        waitUntil(() -> "原绑定手机号不正确".equals(text(v, R.id.app_tv_prompt_OldSetPasswordActivity)));
        type(v, R.id.app_phone_column_text, "0013");
        tap(v, R.id.app_tv_next_ForgetActivity);
        waitUntil(() -> shadowOf(v).peekNextStartedActivity() != null);

        Intent i = shadowOf(v).getNextStartedActivity();
        ChangeMobileActivity c = Robolectric.buildActivity(ChangeMobileActivity.class, i).setup().get();
        type(c, R.id.app_et_phoneNumber_RegisterActivity, "13500135008");
        tap(c, R.id.app_tv_getCode_RegisterActivity);
        waitUntil(() -> c.findViewById(R.id.app_tv_getCode_RegisterActivity).isSelected());
        type(c, R.id.app_et_codeNumber_RegisterActivity, sms("13500135008", "4"));
        tap(c, R.id.app_tv_next_ForgetActivity);
        waitUntil(() -> c.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // Running the check again shows the stub now holds 13500135008, whose shown start is "135"
        // and end is "5008".
        verify("13500135008");
    }

    /**
     * Opens the phone check for the fixed test user with ID number T8, then asserts that the first
     * three and last four digits of mobile are shown, for example "136" and "6008" for
     * 13600136008.
     */
    private VerifyMobileActivity verify(String mobile) {
        VerifyMobileActivity v = Robolectric.buildActivity(VerifyMobileActivity.class).setup().get();
        type(v, R.id.app_name_column_text, "钱一");
        type(v, R.id.app_idNumber_column_text, "T8");
        tap(v, R.id.app_tv_next_ForgetActivity);
        waitUntil(() -> v.findViewById(R.id.app_phone_column).getVisibility() == View.VISIBLE);
        assertEquals(mobile.substring(0, 3), text(v, R.id.app_phone_starts_column_text));
        assertEquals(mobile.substring(7), text(v, R.id.app_phone_ends_column_text));
        return v;
    }

    /** Opens the login screen, waits for its captcha image to be drawn, fills it in and taps login. */
    private LoginActivity login(String name, String idCard, String password, String captcha) {
        s.table("captcha").remove("login");
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> s.captchaAnswer("login") != null);
        type(l, R.id.app_et_userName_LoginActivity, name);
        type(l, R.id.app_et_idCard_LoginActivity, idCard);
        type(l, R.id.app_et_password_LoginActivity, password);
        // A null captcha argument means the stub's own answer is typed, which lets a login
        // succeed.
        type(l, R.id.app_et_VerificationCode_LoginActivity, captcha == null ? s.captchaAnswer("login") : captcha);
        tap(l, R.id.app_tv_login_LoginActivity);
        return l;
    }

    /**
     * Puts a user straight into the stub's users table keyed by ID number, with personinfoId set
     * to "P" plus the ID number (for example "PT2" for T2) and personinfoType "1". The tests later
     * read the password back from the returned object after a change.
     */
    private JSONObject user(String name, String idCard, String mobile, String password) {
        JSONObject u = new JSONObject();
        u.put("name", name);
        u.put("idCard", idCard);
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("personinfoId", "P" + idCard);
        u.put("personinfoType", "1");
        s.users().put(idCard, u);
        return u;
    }

    /**
     * Reads the code the stub stored for this mobile and request type, for example the key
     * "13600136002/1".
     */
    private String sms(String mobile, String type) {
        return (String) s.table("sms").get(mobile + "/" + type);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Returns the view's current text as a String so it can be compared with expected prompts.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
