package com.allenex.app.xjaccountant.utils;

import android.widget.Toast;

import com.allenex.lib.arouter_module.BaseApplication;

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

    // issue 5

    // issue 6

    // issue 7

    // issue 8
}
