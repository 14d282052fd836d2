/*
 * Stores whether the user has agreed to the privacy agreement, in a private SharedPreferences
 * file.
 */
package com.allenex.app.xjaccountant.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用本地设置（隐私政策是否已同意）
 */
public class MyPreferences {
    private SharedPreferences sp;

    private MyPreferences(Context context) {
        sp = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    }

    public static MyPreferences getInstance(Context context) {
        // Each call builds a new wrapper, but every one reads and writes the same named file.
        return new MyPreferences(context);
    }

    public boolean hasAgreePrivacyAgreement() {
        // Stays false until setAgreePrivacyAgreement has stored a value.
        return sp.getBoolean("agree_privacy_agreement", false);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply() writes to disk in the background, while later reads see the new value at once.
        sp.edit().putBoolean("agree_privacy_agreement", agree).apply();
    }
}
