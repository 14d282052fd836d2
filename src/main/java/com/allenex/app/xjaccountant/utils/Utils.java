/*
 * Collects static helpers used across the app: toasts, keyboard hiding, field validators that
 * return an empty string on success or a message otherwise, date formatting, bitmap saving and
 * shrinking, multipart text parts and a TabLayout margin tweak. yaBitmap and saveBitmap work
 * together to turn a picked photo into a smaller JPEG in the external cache, ready for upload.
 */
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

    public static void commonToast(String msg) {
        // Uses the application context, so it can be called without an Activity at hand.
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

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
        // The whole string must match: 2 to 15 characters, each a common CJK ideograph, a Latin
        // letter, the middle dot or a period.
        return name.matches("[\\u4e00-\\u9fa5A-Za-z·.]{2,15}") ? "" : "请输入正确的姓名";
    }

    public static String isPassword(String password) {
        // The lookaheads require at least one digit and one letter: "abc123" passes, while
        // "abcdef", "123456" and anything with symbols fail.
        return password.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}") ? "" : "密码须为6-16位字母和数字组合";
    }

    public static String isPhone(String phone) {
        // Accepts exactly 11 digits, the first of which is 1.
        return phone.matches("1\\d{10}") ? "" : "请输入正确的手机号";
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String formatDate(java.util.Date date) {
        // Formats with the device's default time zone and locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** 表单提交的日期 */
    public static String formatDateOfSubmit(long millis) {
        return formatDate(new java.util.Date(millis));
    }

    /** 申报记录中的日期 */
    public static String formatDateOfApply(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(millis));
    }

    /** 存为 JPEG，返回文件路径 */
    public static String saveBitmap(Bitmap bitmap, String path, int quality) {
        // try-with-resources closes the stream even if compress fails. An IOException is only
        // printed and the path is still returned, so the result does not show whether the file was
        // written.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void storeImage(Bitmap bitmap, java.io.File file) {
        saveBitmap(bitmap, file.getAbsolutePath(), 100);
    }

    /** multipart 中的文字部分 */
    public static okhttp3.RequestBody toRequestBody(String value) {
        // A null value is sent as an empty text part instead of being left out.
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /** 把图片缩到约 720*1280 存入缓存目录，返回文件路径 */
    public static String yaBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 3000x4000 photo gives max(3000/720, 4000/1280) = max(4, 3) = 4, so it decodes
        // at 750x1000. Images smaller than 720x1280 get 1 and keep their size. The decoder rounds
        // values that are not powers of two down to one.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / 720, options.outHeight / 1280));
        options.inJustDecodeBounds = false;
        // Every call writes the same ya.jpg, so each new image overwrites the previous one. An
        // upload must read the file before the next call.
        return saveBitmap(BitmapFactory.decodeFile(path, options),
                context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + java.io.File.separator + "ya.jpg", 70);
    }

    /** 设置 TabLayout 指示条左右边距（dp） */
    public static void setIndicator(android.support.design.widget.TabLayout tabs, int leftDip, int rightDip) {
        try {
            // Reads a private field of the support TabLayout by name. If the field is missing, the
            // exception is printed and the margins stay as they were.
            java.lang.reflect.Field field = android.support.design.widget.TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            android.widget.LinearLayout strip = (android.widget.LinearLayout) field.get(tabs);
            float density = tabs.getResources().getDisplayMetrics().density;
            for (int i = 0; i < strip.getChildCount(); i++) {
                android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
                // dp are turned into pixels with the screen density, e.g. 10 dp at density 3 gives
                // 30 px, truncated toward zero.
                params.leftMargin = (int) (leftDip * density);
                params.rightMargin = (int) (rightDip * density);
                strip.getChildAt(i).setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验通过返回""，否则返回提示语
     */
    public static String checkEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") ? "" : "请输入正确的邮箱";
    }

}
