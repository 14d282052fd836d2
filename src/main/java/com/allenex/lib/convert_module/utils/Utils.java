package com.allenex.lib.convert_module.utils;

import android.widget.Toast;

import com.allenex.lib.arouter_module.BaseApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 学分转换模块的工具方法。
 */
public class Utils {

    /**
     * 把文本做成 multipart 的文本部分；null 当作空文本，因为 Retrofit 不接受 null 的 PartMap 值。
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    public static void commonToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
