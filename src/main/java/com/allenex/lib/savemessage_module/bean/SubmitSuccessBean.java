/*
 * Answer of the submit call; ApplyMessageActivity shows its msg as a toast.
 */
package com.allenex.lib.savemessage_module.bean;

public class SubmitSuccessBean {
    public String msg;
}
