/*
 * Answer of saveUserInfo; on success ApplyMessageActivity moves on to saving the subjects without
 * reading msg.
 */
package com.allenex.lib.savemessage_module.bean;

public class SavaMessageBean {
    public String msg;
}
