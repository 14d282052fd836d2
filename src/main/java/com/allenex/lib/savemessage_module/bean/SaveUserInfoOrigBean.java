/*
 * Answer of existSaveUserInfo; as with a new save, success leads straight to saving the subjects.
 */
package com.allenex.lib.savemessage_module.bean;

public class SaveUserInfoOrigBean {
    public String msg;
}
