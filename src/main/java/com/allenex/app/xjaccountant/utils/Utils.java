package com.allenex.app.xjaccountant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.allenex.lib.arouter_module.BaseApplication;

import java.util.List;

/**
 * 公共工具类
 */
public class Utils {

    // issue 2
    public static void commonToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // issue 3

    // issue 4
    public static void hideSoftKeyboard(Context context, List<View> views) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 校验通过返回""，否则返回提示语
     */
    public static String isName(String name) {
        return name.matches("[\\u4e00-\\u9fa5A-Za-z·.]{2,15}") ? "" : "请输入正确的姓名";
    }

    public static String isPassword(String password) {
        return password.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}") ? "" : "密码须为6-16位字母和数字组合";
    }

    public static String isPhone(String phone) {
        return phone.matches("1\\d{10}") ? "" : "请输入正确的手机号";
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // issue 5

    // issue 6

    // issue 7

    // issue 8
}
