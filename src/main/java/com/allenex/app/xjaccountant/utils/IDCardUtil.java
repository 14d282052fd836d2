/*
 * Validates an 18-character ID number in three steps, stopping at the first failure: the format, a
 * real birth date, and the weighted check character.
 */
package com.allenex.app.xjaccountant.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 18位居民身份证号校验：前17位数字、出生日期、校验位
 */
public class IDCardUtil {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // Example: a weighted sum of 167 gives 167 % 11 = 2, so CHECK.charAt(2) requires X. A
        // lower-case x also passes after toUpperCase.
        return Character.toUpperCase(id.charAt(17)) == CHECK.charAt(sum % 11);
    }
}
