/*
 * Reuses GetPhoneChangeBean unchanged; PhoneCodeLoginActivity reads getMobile() from it to mask
 * and store the bound number.
 */
package com.allenex.app.xjaccountant.bean;

public class GetPhoneNumBean extends GetPhoneChangeBean {
}
