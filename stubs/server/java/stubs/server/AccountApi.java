/*
 * Adds the account endpoints to a StubServer and keeps their state in the server's users map and
 * tables. register() must run before any request is served, because decrypt() uses the static key
 * pair that register() makes. Each account is cloned from the data file, so edits change only the
 * in-memory copy. Registering takes two calls in order: toCheckUser stores the ID number and
 * mobile in the "checkedUsers" table, and toRegister removes that entry and needs it to match, so
 * each check allows one register. Logins return tokens from s.login(u). Errors either throw
 * StubServer.fail or return a body whose code is "0".
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

// Endpoints of login, register, passwords and phone numbers.
// Accounts are s.users() (ID-card number -> user: name, idCard, cardType, mobile, password,
// personinfoId, personinfoType), seeded from "accounts" in data/account.json.
// Register encrypts with the public key of a key pair made here, so its fields are decrypted and
// checked. Passwords that the app encrypts with Const.PUBLIC_KEY (forgotten-password reset, change
// password) have no private key: they are checked for form only, and the stored password becomes
// that cipher text, which no typed password matches.
// SMS code types: 1 code login, 2 old user's set password, 3 forgotten password, 4 new phone,
// "register" the register screen's code.
final class AccountApi {
    private static KeyPair keys;

    static void register(StubServer s) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        for (Object o : s.data().getJSONArray("accounts")) {
            JSONObject u = (JSONObject) ((JSONObject) o).clone();
            s.users().put(u.getString("idCard"), u);
        }

        // ---- register (JSON, fields encrypted with the key given here) ----
        s.on("xjPersonWeb/app/ssoLogin/getPublicKey", r -> {
            JSONObject body = new JSONObject();
            body.put("key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            return body;
        });
        s.on("xjPersonWeb/app/userRegister/sendPhoneMsg", r -> {
            String mobile = decrypt(r.p("mobie"));
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw StubServer.fail(0, "请输入正确的手机号");
            }
            s.sendSms(mobile, "register");
            return code("1", "验证码发送成功");
        });
        s.on("xjPersonWeb/app/userRegister/toCheckUser", r -> {
            JSONObject u = newUser(s, r);
            if (!s.checkSms(u.getString("mobile"), "register", r.p("vCode"))) {
                throw StubServer.fail(0, "验证码错误");
            }
            s.table("checkedUsers").put(u.getString("idCard"), u.getString("mobile"));
            return code("1", "校验通过");
        });
        s.on("xjPersonWeb/app/userRegister/toRegister", r -> {
            JSONObject u = newUser(s, r);
            if (!u.getString("mobile").equals(s.table("checkedUsers").remove(u.getString("idCard")))) {
                throw StubServer.fail(0, "请先校验用户信息");
            }
            s.users().put(u.getString("idCard"), u);
            return code("1", "注册成功");
        });

        // ---- password login with the captcha image ----
        s.on("xjPersonWeb/app/ssoLogin/getLoginCaptcha", r -> s.captcha("login"));
        s.on("xjPersonWeb/app/ssoLogin/login", r -> {
            if (!s.checkCaptcha("login", r.p("vCode"))) {
                throw StubServer.fail(0, "验证码错误");
            }
            JSONObject u = person(s, r.p("loginName"), r.p("idcard"));
            if (u == null || !r.p("password", "").equals(u.getString("password"))) {
                throw StubServer.fail(0, "姓名、证件号码或密码错误");
            }
            JSONObject body = new JSONObject();
            body.put("appSsoSessionToken", s.login(u));
            body.put("idCard", u.getString("idCard"));
            body.put("name", u.getString("name"));
            return body;
        });

        // ---- code login ----
        s.on("xjPersonApi/api/selectPerson", r -> {
            JSONObject body = new JSONObject();
            body.put("id", needPerson(s, r.p("userName"), r.p("idCard")).getString("personinfoId"));
            return body;
        });
        s.on("xjWebAuthAdmin/api/getPhoneNum", r -> {
            JSONObject body = new JSONObject();
            body.put("mobile", needPerson(s, r.p("userName"), r.p("idCard")).getString("mobile"));
            return body;
        });
        s.on("xjWebAuthAdmin/api/phone/verification", r -> {
            if (!r.p("phone", "").matches("1\\d{10}")) {
                return code("0", "请输入正确的手机号");
            }
            s.sendSms(r.p("phone"), r.p("type"));
            return code("1", "验证码已发送");
        });
        // Fields as PhoneCodeLoginActivity fills them: grant_type name, client_id ID number,
        // client_secret phone, type code type, username person id, password the SMS code.
        s.on("xjWebAuthAdmin/oauth/token", r -> {
            JSONObject u = person(s, r.p("grant_type"), r.p("client_id"));
            if (u == null || !u.getString("personinfoId").equals(r.p("username"))
                    || !u.getString("mobile").equals(r.p("client_secret"))
                    || !s.checkSms(u.getString("mobile"), r.p("type"), r.p("password"))) {
                JSONObject error = new JSONObject();
                error.put("error", "invalid_grant");
                return new StubServer.Raw(400, "application/json;charset=UTF-8", error.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject token = new JSONObject();
            token.put("access_token", s.login(u));
            return StubServer.json(token);
        });

        // ---- forgotten password ----
        s.on("xjWebAuthAdmin/api/verifyCode", r -> {
            StubServer.Raw image = s.captcha("forget");
            JSONObject body = new JSONObject();
            body.put("img", Base64.getEncoder().encodeToString(image.bytes));
            return body;
        });
        // the captcha's answer stays here: each captcha is checked once
        s.on("xjWebAuthAdmin/api/forgetPassWordMessage", r -> {
            boolean right = s.checkCaptcha("forget", r.p("verifyCode"));
            s.table("captcha").remove("forget");
            if (!right) {
                return code("0", "请输入正确的验证码");
            }
            JSONObject u = person(s, r.p("userName"), r.p("idCard"));
            if (u == null) {
                return code("0", "未查询到该用户信息");
            }
            JSONObject body = code("1", "");
            body.put("mobile", u.getString("mobile"));
            body.put("isDalian", false);
            return body;
        });
        s.on("xjWebAuthAdmin/api/forgetPassWordResetPassWord", r -> {
            JSONObject u = person(s, r.p("userName"), r.p("idCard"));
            if (u == null || !u.getString("mobile").equals(r.p("mobile"))) {
                return code("0", "未查询到该用户信息");
            }
            if (!s.checkSms(r.p("mobile"), "3", r.p("verifyCode"))) {
                return code("0", "验证码错误");
            }
            return setCipher(u, r.p("passWord"));
        });

        // ---- set password ----
        s.on("api/registerSetPass", r -> {
            JSONObject body = new JSONObject();
            JSONObject u = (JSONObject) s.users().get(r.p("idCard", ""));
            if (u != null && u.getString("password") != null) {
                body.put("message", "该证件号码已注册，请直接登录");
                return body;
            }
            if (!r.p("mobile", "").matches("1\\d{10}") || r.p("userName", "").isEmpty() || r.p("password", "").isEmpty()) {
                body.put("message", "信息不完整");
                return body;
            }
            if (u == null) {
                u = new JSONObject();
                u.put("idCard", r.p("idCard"));
                u.put("cardType", "1");
                u.put("personinfoId", "P" + r.p("idCard"));
                u.put("personinfoType", "1");
                s.users().put(r.p("idCard"), u);
            }
            u.put("name", r.p("userName"));
            u.put("mobile", r.p("mobile"));
            u.put("password", r.p("password"));
            body.put("token", s.login(u));
            body.put("personinfoId", u.getString("personinfoId"));
            body.put("personinfoType", u.getString("personinfoType"));
            body.put("mobile", u.getString("mobile"));
            body.put("credentialsno", u.getString("idCard"));
            body.put("name", u.getString("name"));
            return body;
        });
        s.on("api/toSetPassWord", r -> {
            JSONObject u = person(s, r.p("userName"), r.p("idCard"));
            if (u == null || !u.getString("mobile").equals(r.p("mobile"))) {
                return code("0", "姓名、证件号码与手机号不符");
            }
            if (!s.checkSms(r.p("mobile"), "2", r.p("verifyCode"))) {
                return code("0", "验证码错误");
            }
            if (r.p("passWord", "").isEmpty()) {
                return code("0", "请输入密码");
            }
            u.put("password", r.p("passWord"));
            return code("1", "设置成功");
        });
        s.on("xjWebAuthAdmin/api/changePassword", r -> {
            JSONObject u = (JSONObject) s.users().get(r.p("idCard", ""));
            if (u == null) {
                return code("0", "未查询到该用户信息");
            }
            if (!StubServer.rsaForm(r.p("oldPassWord", ""))) {
                return code("0", "原密码错误");
            }
            return setCipher(u, r.p("newPassWord"));
        });

        // ---- phone number ----
        s.on("xjWebAuthAdmin/api/cheakOldPhone", r -> {
            JSONObject u = person(s, r.p("userName"), r.p("idCard"));
            if (u == null) {
                return code("0", "未查询到该用户信息");
            }
            if (r.p("phone") == null) {
                JSONObject body = code("1", "");
                body.put("mobile", u.getString("mobile"));
                return body;
            }
            return u.getString("mobile").equals(r.p("phone")) ? code("1", "") : code("0", "原绑定手机号不正确");
        });
        s.on("xjWebAuthAdmin/api/updatePhone", r -> {
            JSONObject u = (JSONObject) s.users().get(r.p("idCard", ""));
            if (u == null) {
                return code("0", "未查询到该用户信息");
            }
            if (!s.checkSms(r.p("phone"), "4", r.p("verifyCode"))) {
                return code("0", "验证码错误");
            }
            u.put("mobile", r.p("phone"));
            return code("1", "");
        });
    }

    /** The body that the app reads for code, msg and message. */
    private static JSONObject code(String code, String msg) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        body.put("message", msg);
        return body;
    }

    private static JSONObject person(StubServer s, String name, String idCard) {
        JSONObject u = (JSONObject) s.users().get(idCard == null ? "" : idCard);
        return u != null && u.getString("name").equals(name) ? u : null;
    }

    private static JSONObject needPerson(StubServer s, String name, String idCard) {
        JSONObject u = person(s, name, idCard);
        if (u == null) {
            throw StubServer.fail(0, "未查询到该用户信息");
        }
        return u;
    }

    private static JSONObject setCipher(JSONObject u, String cipher) {
        if (!StubServer.rsaForm(cipher == null ? "" : cipher)) {
            return code("0", "密码格式错误");
        }
        u.put("password", cipher);
        return code("1", "");
    }

    /** The register form's user, its fields decrypted; fails unless the ID number is free. */
    private static JSONObject newUser(StubServer s, StubServer.Req r) {
        JSONObject u = new JSONObject();
        u.put("name", decrypt(r.p("loginName")));
        u.put("idCard", decrypt(r.p("idcard")));
        u.put("password", decrypt(r.p("password")));
        u.put("mobile", decrypt(r.p("mobie")));
        u.put("cardType", r.p("cardType", "1"));
        if (u.values().contains(null)) {
            throw StubServer.fail(0, "信息解密失败");
        }
        if (s.users().containsKey(u.getString("idCard"))) {
            throw StubServer.fail(0, "该证件号码已注册");
        }
        u.put("personinfoId", "P" + u.getString("idCard"));
        u.put("personinfoType", "1");
        return u;
    }

    private static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
