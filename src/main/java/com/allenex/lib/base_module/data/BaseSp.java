package com.allenex.lib.base_module.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allenex.lib.arouter_module.BaseApplication;

/**
 * The app's stored values. The account's own values live in one file; the values that the forms
 * write under their keys (setValueForKey) in another, which clearOfApplyMessage empties. Every
 * getter gives "" for a value never set.
 */
public class BaseSp {

    private static final String ACCOUNT = "base_sp";
    private static final String FORM = "base_sp_form";

    private static final BaseSp instance = new BaseSp();

    public static BaseSp getInstance() {
        return instance;
    }

    private SharedPreferences sp(String name) {
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp(ACCOUNT).getString(key, "");
    }

    private void set(String key, String value) {
        sp(ACCOUNT).edit().putString(key, value).apply();
    }

    /** Logged in while a user id is stored. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        set("userId", userId);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        set("token", token);
    }

    public String getAccessToken() {
        return get("accessToken");
    }

    public void setPersoninfoType(String personinfoType) {
        set("personinfoType", personinfoType);
    }

    public String getIDNumber() {
        return get("IDNumber");
    }

    public void setIDNumber(String idNumber) {
        set("IDNumber", idNumber);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        set("userName", userName);
    }

    public String getPhoneNumber() {
        return get("phoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) {
        set("phoneNumber", phoneNumber);
    }

    public String getUserHeadImage() {
        return get("userHeadImage");
    }

    public void setUserHeadImage(String userHeadImage) {
        set("userHeadImage", userHeadImage);
    }

    public String getAreaCode() {
        return get("areaCode");
    }

    public String getAreaName() {
        return get("areaName");
    }

    public void setAreaName(String areaName) {
        set("areaName", areaName);
    }

    public String getAraePhone() {
        return get("araePhone");
    }

    public void setAraePhone(String araePhone) {
        set("araePhone", araePhone);
    }

    /** Pages of the application form to show, e.g. "1,2,3"; "" for all. */
    public String getHaveFragmentArray() {
        return get("haveFragmentArray");
    }

    public String getExamUserId() {
        return get("examUserId");
    }

    public void setExamUserId(String examUserId) {
        set("examUserId", examUserId);
    }

    public String getExamType() {
        return get("examType");
    }

    public void setExamType(String examType) {
        set("examType", examType);
    }

    public String getExamExise() {
        return get("examExise");
    }

    public void setExamExise(String examExise) {
        set("examExise", examExise);
    }

    public String getBKName() {
        return get("BKName");
    }

    public void setBKName(String bkName) {
        set("BKName", bkName);
    }

    /** A form value, "" when absent. */
    public String getValueForKey(String key) {
        return sp(FORM).getString(key, "");
    }

    public void setValueForKey(String key, String value) {
        sp(FORM).edit().putString(key, value).apply();
    }

    /** Stores a chosen code under its key; getValueForKey(key) then gives the code. */
    public void setCodeForKeyCode(String key, String code) {
        setValueForKey(key, code);
    }

    /** Forgets every form value (fields, chosen codes and indexes, uploaded image urls). */
    public void clearOfApplyMessage() {
        sp(FORM).edit().clear().apply();
    }

    public void clearAll() {
        sp(ACCOUNT).edit().clear().apply();
        clearOfApplyMessage();
    }
}
